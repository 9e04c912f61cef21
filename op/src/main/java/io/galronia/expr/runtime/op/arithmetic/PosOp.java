package io.galronia.expr.runtime.op.arithmetic;

import io.galronia.expr.runtime.op.UnaryOp;

/**
 * Unary plus, "+x", of INT, LONG, FLOAT, DOUBLE and DECIMAL values: the value itself.
 */
public abstract class PosOp extends UnaryOp {
    private static final long serialVersionUID = 8222845986255429769L;

    /**
     * Returns "+", as the expression parser reads it.
     */
    @Override
    public String getName() {
        return "+";
    }

    /**
     * Returns the value itself.
     */
    protected static <T> T pos(T value) {
        // The same object comes back, with no copy and no change of type.
        return value;
    }
}
