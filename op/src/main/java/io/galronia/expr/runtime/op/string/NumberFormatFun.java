package io.galronia.expr.runtime.op.string;

import io.galronia.expr.runtime.op.BinaryOp;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * FORMAT(x, d): a decimal written with d places after the point, rounded half-up.
 */
public abstract class NumberFormatFun extends BinaryOp {
    private static final long serialVersionUID = -5415745899406771331L;

    /**
     * Returns "FORMAT", as the expression parser reads it.
     */
    @Override
    public String getName() {
        return "FORMAT";
    }

    /**
     * Returns value rounded half-up to places decimal places, in plain notation with no grouping:
     * 2.345 with 2 places is "2.35". Fewer than 0 places count as 0.
     */
    protected static String format(BigDecimal value, int places) {
        // -2.345 gives "-2.35", as HALF_UP rounds away from zero; with -1 places, 123.45 gives
        // "123"; toPlainString writes "0.0000001", not "1E-7".
        return value.setScale(Math.max(places, 0), RoundingMode.HALF_UP).toPlainString();
    }
}
