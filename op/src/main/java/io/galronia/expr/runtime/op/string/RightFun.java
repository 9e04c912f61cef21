package io.galronia.expr.runtime.op.string;

import io.galronia.expr.runtime.op.BinaryOp;

/**
 * RIGHT(s, n): the last n characters of s.
 */
public abstract class RightFun extends BinaryOp {
    private static final long serialVersionUID = 4913929445947881050L;

    /**
     * Returns "RIGHT", as the expression parser reads it.
     */
    @Override
    public String getName() {
        return "RIGHT";
    }

    /**
     * Returns the last length characters of value; all of it when length is greater, and an
     * empty string when length is below 1.
     */
    protected static String right(String value, int length) {
        // The length is clamped to the range 0 to value.length(). For "abcd", 9 becomes 4, which
        // gives substring(0), all of it. -1 becomes 0, which gives substring(4), "".
        return value.substring(value.length() - Math.min(Math.max(length, 0), value.length()));
    }
}
