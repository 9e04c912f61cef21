package io.galronia.expr.runtime.op.string;

import io.galronia.expr.runtime.op.BinaryOp;

/**
 * SUBSTR(s, pos): as in SQL, the rest of s from the 1-based position pos. A negative pos counts
 * from the end, so -1 is the last character.
 */
public abstract class Substr2Fun extends BinaryOp {
    private static final long serialVersionUID = 2470248662889179052L;

    /**
     * Returns "SUBSTR", as the expression parser reads it.
     */
    @Override
    public String getName() {
        return "SUBSTR";
    }

    /**
     * Returns the rest of value from pos, as {@link Substr3Fun} does with no length limit.
     */
    protected static String substr(String value, int pos) {
        // Passing value.length() as the length always reaches the end, because start is never
        // negative here.
        return Substr3Fun.substr(value, pos, value.length());
    }
}
