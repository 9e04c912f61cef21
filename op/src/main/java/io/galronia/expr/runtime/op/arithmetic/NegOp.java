package io.galronia.expr.runtime.op.arithmetic;

import io.galronia.expr.runtime.op.UnaryOp;

import java.math.BigDecimal;

/**
 * Unary minus, "-x", of INT, LONG, FLOAT, DOUBLE and DECIMAL values.
 */
public abstract class NegOp extends UnaryOp {
    private static final long serialVersionUID = 8786421096319948855L;

    /**
     * Returns "-", as the expression parser reads it.
     */
    @Override
    public String getName() {
        return "-";
    }

    /**
     * Returns -value; Integer.MIN_VALUE, as in Java, stays itself.
     */
    protected static int neg(int value) {
        return -value;
    }

    /**
     * Returns -value; Long.MIN_VALUE, as in Java, stays itself.
     */
    protected static long neg(long value) {
        return -value;
    }

    /**
     * The sign bit is flipped, so 0.0 gives -0.0 and NaN stays NaN.
     */
    protected static float neg(float value) {
        return -value;
    }

    protected static double neg(double value) {
        return -value;
    }

    /**
     * Returns -value, with the scale of value.
     */
    protected static BigDecimal neg(BigDecimal value) {
        // BigDecimal has no negative zero, so -0.00 is 0.00; 1.50 gives -1.50.
        return value.negate();
    }
}
