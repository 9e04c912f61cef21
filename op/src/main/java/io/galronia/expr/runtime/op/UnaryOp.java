package io.galronia.expr.runtime.op;

import io.galronia.expr.common.type.Type;
import io.galronia.expr.common.type.Types;
import io.galronia.expr.runtime.ExprConfig;

import java.io.Serializable;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * An op of one operand. A typed op overrides evalNonNullValue; a factory overrides getOp, and
 * evaluating it hands the value on to the op that it registers for the value's type.
 */
public abstract class UnaryOp implements Serializable {
    private static final long serialVersionUID = -3620512948735960711L;

    /**
     * Returns the key of the given operand type, as ops are registered and looked up under it.
     */
    public static OpKey keyOf(Type type) {
        return new OpKey(type);
    }

    /**
     * Returns the name that the expression parser reads and an expression writes, such as "DAY"
     * or "-".
     */
    public abstract String getName();

    /**
     * Returns null for a null value, without calling evalNonNullValue; otherwise its result.
     */
    public Object evalValue(Object value, ExprConfig config) {
        // A null value gives null before any type is looked up, so typed overrides need no null
        // checks.
        return value == null ? null : evalNonNullValue(value, config);
    }

    /**
     * Hands the value on to the op that getOp gives for its type.
     *
     * @throws IllegalArgumentException when getOp has no op for the value's type
     */
    protected Object evalNonNullValue(@NonNull Object value, ExprConfig config) {
        // The key is built from the value's runtime type each time, not from a type fixed when the
        // expression is parsed.
        OpKey key = keyOf(Types.of(value));
        UnaryOp op = getOp(key);
        // Only a factory's getOp can give null here; the default gives this op.
        if (op == null) {
            throw new IllegalArgumentException(getName() + " is not defined for " + key);
        }
        // A typed op must override evalNonNullValue, or this call, made on this same op, would
        // reach this method again.
        return op.evalNonNullValue(value, config);
    }

    /**
     * Returns the result type; ANY here, as for a factory, whose result type depends on the
     * operand.
     */
    public Type getType() {
        return Types.ANY;
    }

    /**
     * Returns the key that the op is registered under; null here, as for a factory.
     */
    public OpKey getKey() {
        return null;
    }

    /**
     * Returns the op for the key: this op itself, unless a factory overrides it.
     */
    public UnaryOp getOp(OpKey key) {
        return this;
    }
}
