package io.galronia.expr.runtime.op;

import io.galronia.expr.common.type.Type;
import io.galronia.expr.common.type.Types;
import io.galronia.expr.runtime.ExprConfig;

import java.io.Serializable;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * An op of three operands. A typed op overrides evalNonNullValue; a factory overrides getOp, and
 * evaluating it hands the values on to the op that it registers for the values' types.
 */
public abstract class TertiaryOp implements Serializable {
    private static final long serialVersionUID = -7788230647305236571L;

    /**
     * Returns the key of the given operand types, as ops are registered and looked up under it.
     */
    public static OpKey keyOf(Type type0, Type type1, Type type2) {
        return new OpKey(type0, type1, type2);
    }

    /**
     * Returns the name that the expression parser reads and an expression writes, such as "REPLACE"
     * or "MID".
     */
    public abstract String getName();

    /**
     * Returns null when any value is null, without calling evalNonNullValue; otherwise its result.
     */
    public Object evalValue(Object value0, Object value1, Object value2, ExprConfig config) {
        // One null operand makes the result null, so no override of evalNonNullValue ever sees a
        // null, and a null's type is never looked up.
        return value0 == null || value1 == null || value2 == null
            ? null : evalNonNullValue(value0, value1, value2, config);
    }

    /**
     * Hands the values on to the op that getOp gives for their types.
     *
     * @throws IllegalArgumentException when getOp has no op for the values' types
     */
    protected Object evalNonNullValue(@NonNull Object value0, @NonNull Object value1, @NonNull Object value2,
            ExprConfig config) {
        // The key comes from the values' runtime types, so the op is chosen again on every
        // evaluation.
        OpKey key = keyOf(Types.of(value0), Types.of(value1), Types.of(value2));
        TertiaryOp op = getOp(key);
        // A factory's getOp gives null for types it does not cover; the default getOp never does.
        if (op == null) {
            throw new IllegalArgumentException(getName() + " is not defined for " + key);
        }
        // A typed op must override evalNonNullValue, because getOp gives this op itself and this
        // call would come straight back here.
        return op.evalNonNullValue(value0, value1, value2, config);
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
        // A null key marks a factory rather than a typed op.
        return null;
    }

    /**
     * Returns the op for the key: this op itself, unless a factory overrides it.
     */
    public TertiaryOp getOp(OpKey key) {
        return this;
    }
}
