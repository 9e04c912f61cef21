package io.galronia.expr.runtime.op.string;

import io.galronia.expr.runtime.op.TertiaryOp;

/**
 * MID(s, pos, len): SQL's other name for SUBSTR(s, pos, len).
 */
public abstract class Mid3Fun extends TertiaryOp {
    private static final long serialVersionUID = -2553291280564788572L;

    /**
     * Returns "MID", as the expression parser reads it.
     */
    @Override
    public String getName() {
        return "MID";
    }

    /**
     * Returns the part of value from pos, at most length characters long, as {@link Substr3Fun}
     * does.
     */
    protected static String mid(String value, int pos, int length) {
        // Delegating keeps MID and SUBSTR alike for every pos and length, negative ones included.
        return Substr3Fun.substr(value, pos, length);
    }
}
