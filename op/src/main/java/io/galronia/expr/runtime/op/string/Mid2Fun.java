package io.galronia.expr.runtime.op.string;

import io.galronia.expr.runtime.op.BinaryOp;

/**
 * MID(s, pos): SQL's other name for SUBSTR(s, pos).
 */
public abstract class Mid2Fun extends BinaryOp {
    private static final long serialVersionUID = -9130672291404452673L;

    /**
     * Returns "MID", as the expression parser reads it.
     */
    @Override
    public String getName() {
        return "MID";
    }

    /**
     * Returns the rest of value from pos, as {@link Substr2Fun} does.
     */
    protected static String mid(String value, int pos) {
        // This delegates, so MID always follows SUBSTR's rules for pos, including pos past the
        // end.
        return Substr2Fun.substr(value, pos);
    }
}
