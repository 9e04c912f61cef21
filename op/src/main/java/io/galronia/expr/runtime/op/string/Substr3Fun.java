package io.galronia.expr.runtime.op.string;

import io.galronia.expr.runtime.op.TertiaryOp;

/**
 * SUBSTR(s, pos, len): as in SQL, the part of s that starts at the 1-based position pos and is
 * at most len characters long. A negative pos counts from the end, so -1 is the last character.
 */
public abstract class Substr3Fun extends TertiaryOp {
    private static final long serialVersionUID = 863593290351955435L;

    /**
     * Returns "SUBSTR", as the expression parser reads it.
     */
    @Override
    public String getName() {
        return "SUBSTR";
    }

    /**
     * Returns the part of value from pos, at most length characters long. A pos of 0 or beyond
     * either end of value, or a length below 1, gives an empty string.
     */
    protected static String substr(String value, int pos, int length) {
        // A negative pos counts from the end. In "abcd", -2 gives start 2, which is "cd".
        int start = pos > 0 ? pos - 1 : value.length() + pos;
        // Both pos 0 and a negative pos past the start fall here. Either would otherwise index
        // outside value.
        if (pos == 0 || start < 0 || start >= value.length() || length < 1) {
            return "";
        }
        // The sum is done in long so that a length near Integer.MAX_VALUE does not wrap negative.
        // Start 1 plus Integer.MAX_VALUE stays 2147483648, and min then picks value.length().
        return value.substring(start, (int) Math.min(value.length(), (long) start + length));
    }
}
