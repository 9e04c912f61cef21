/*
 * Dispatches unary negation of numeric operands by operand type. One shared factory object, itself
 * a NegOp, keeps a map with one specialized NegOp for each of five types: float, decimal, long,
 * double and int. getOp returns the entry whose key equals the caller's. Each specialized class
 * casts its non-null operand to the Java class for its type and hands it to the inherited neg
 * overload for that class. It reports that same type as both its result type and its key.
 */
package io.galronia.expr.runtime.op.arithmetic;

import io.galronia.expr.common.type.Type;
import io.galronia.expr.common.type.Types;
import io.galronia.expr.runtime.ExprConfig;
import io.galronia.expr.runtime.op.OpKey;
import io.galronia.expr.runtime.op.UnaryOp;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.checkerframework.checker.nullness.qual.NonNull;

public final class NegOpFactory extends NegOp {
    private static final long serialVersionUID = -5890696324752318180L;

    /**
     * Built once during class initialization; the private constructor keeps this the only factory
     * object.
     */
    public static final NegOpFactory INSTANCE = new NegOpFactory();

    /**
     * Filled only in the constructor; no other code here writes to it, and getOp only reads it.
     */
    private final Map<Object, NegOp> opMap;

    private NegOpFactory() {
        super();
        opMap = new HashMap<>();
        // Each key is the same value the registered op returns from getKey, so an op and its map
        // slot stay in step.
        opMap.put(keyOf(Types.FLOAT), new NegFloat());
        opMap.put(keyOf(Types.DECIMAL), new NegDecimal());
        opMap.put(keyOf(Types.LONG), new NegLong());
        opMap.put(keyOf(Types.DOUBLE), new NegDouble());
        opMap.put(keyOf(Types.INT), new NegInt());
    }

    @Override
    public UnaryOp getOp(OpKey key) {
        return opMap.get(key);
    }

    public static final class NegFloat extends NegOp {
        private static final long serialVersionUID = -5854466243324581787L;

        @Override
        protected Float evalNonNullValue(@NonNull Object value, ExprConfig config) {
            return neg((Float) value);
        }

        @Override
        public Type getType() {
            return Types.FLOAT;
        }

        @Override
        public OpKey getKey() {
            return keyOf(Types.FLOAT);
        }
    }

    public static final class NegDecimal extends NegOp {
        private static final long serialVersionUID = -3086857890418205589L;

        @Override
        protected BigDecimal evalNonNullValue(@NonNull Object value, ExprConfig config) {
            return neg((BigDecimal) value);
        }

        @Override
        public Type getType() {
            return Types.DECIMAL;
        }

        @Override
        public OpKey getKey() {
            return keyOf(Types.DECIMAL);
        }
    }

    public static final class NegLong extends NegOp {
        private static final long serialVersionUID = -6441169264952103997L;

        @Override
        protected Long evalNonNullValue(@NonNull Object value, ExprConfig config) {
            return neg((Long) value);
        }

        @Override
        public Type getType() {
            return Types.LONG;
        }

        @Override
        public OpKey getKey() {
            return keyOf(Types.LONG);
        }
    }

    public static final class NegDouble extends NegOp {
        private static final long serialVersionUID = -4623741043180620680L;

        @Override
        protected Double evalNonNullValue(@NonNull Object value, ExprConfig config) {
            return neg((Double) value);
        }

        @Override
        public Type getType() {
            return Types.DOUBLE;
        }

        @Override
        public OpKey getKey() {
            return keyOf(Types.DOUBLE);
        }
    }

    public static final class NegInt extends NegOp {
        private static final long serialVersionUID = -123697081971680009L;

        @Override
        protected Integer evalNonNullValue(@NonNull Object value, ExprConfig config) {
            return neg((Integer) value);
        }

        @Override
        public Type getType() {
            return Types.INT;
        }

        @Override
        public OpKey getKey() {
            return keyOf(Types.INT);
        }
    }
}
