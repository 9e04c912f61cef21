package io.galronia.expr.runtime.op.string;

import io.galronia.expr.runtime.op.BinaryOp;

/**
 * REPEAT(s, n): s written n times.
 */
public abstract class RepeatFun extends BinaryOp {
    private static final long serialVersionUID = 7468192928992765746L;

    /**
     * Returns "REPEAT", as the expression parser reads it.
     */
    @Override
    public String getName() {
        return "REPEAT";
    }

    /**
     * Returns value repeated count times; a count below 1 gives an empty string.
     */
    protected static String repeat(String value, int count) {
        // String.repeat throws on a negative count, so the count is clamped to 0 and gives an
        // empty string.
        return value.repeat(Math.max(count, 0));
    }
}
