package io.galronia.expr.runtime.op;

import io.galronia.expr.common.type.Type;
import io.galronia.expr.common.type.Types;
import io.galronia.expr.runtime.ExprConfig;

import java.io.Serializable;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * An op of two operands. A typed op overrides evalNonNullValue; a factory overrides getOp, and
 * evaluating it hands the values on to the op that it registers for the values' types.
 */
public abstract class BinaryOp implements Serializable {
    private static final long serialVersionUID = 4913570253618404112L;

    /**
     * Returns the key of the given operand types, as ops are registered and looked up under it.
     */
    public static OpKey keyOf(Type type0, Type type1) {
        // The order of the types is part of the key: (STRING, INT) and (INT, STRING) differ.
        return new OpKey(type0, type1);
    }

    /**
     * Returns the name that the expression parser reads and an expression writes, such as "MATCHES"
     * or "<".
     */
    public abstract String getName();

    /**
     * Returns null when either value is null, without calling evalNonNullValue; otherwise its
     * result.
     */
    public Object evalValue(Object value0, Object value1, ExprConfig config) {
        // Typed ops never see null, as a null operand gives null before any type lookup.
        return value0 == null || value1 == null ? null : evalNonNullValue(value0, value1, config);
    }

    /**
     * Hands the values on to the op that getOp gives for their types.
     *
     * @throws IllegalArgumentException when getOp has no op for the values' types
     */
    protected Object evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
        // Types come from the runtime values; a value of an unknown class gives ANY and so finds
        // no op here.
        OpKey key = keyOf(Types.of(value0), Types.of(value1));
        // A factory gives the typed op registered for the key; a typed op gives itself.
        BinaryOp op = getOp(key);
        if (op == null) {
            // E.g. "MATCHES is not defined for (STRING, INT)".
            throw new IllegalArgumentException(getName() + " is not defined for " + key);
        }
        // Calls the typed op's own override with the same values and config.
        return op.evalNonNullValue(value0, value1, config);
    }

    /**
     * Returns the result type; ANY here, as for a factory, whose result type depends on the
     * operands.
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
    public BinaryOp getOp(OpKey key) {
        return this;
    }
}
