/*
 * Dispatches unary plus on numeric operands by operand type. The shared factory object is itself a
 * PosOp and keeps one type-specific PosOp per numeric type (float, decimal, long, double, int) in
 * a map. getOp returns the one registered under the caller's key. Each specialized class casts its
 * non-null operand to that type's Java class and passes it to the inherited pos overload. It
 * reports that type as its result type and key.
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

public final class PosOpFactory extends PosOp {
    private static final long serialVersionUID = 4470065522762999885L;

    /**
     * Single factory object, created when the class initializes; the constructor is private, so no
     * second one is made.
     */
    public static final PosOpFactory INSTANCE = new PosOpFactory();

    /**
     * Written only by the constructor; getOp just reads it.
     */
    private final Map<Object, PosOp> opMap;

    private PosOpFactory() {
        super();
        opMap = new HashMap<>();
        // Keys come from keyOf on the same Types constants that the entries' getKey methods use,
        // so a lookup with an op's own key finds that op.
        opMap.put(keyOf(Types.FLOAT), new PosFloat());
        opMap.put(keyOf(Types.DECIMAL), new PosDecimal());
        opMap.put(keyOf(Types.LONG), new PosLong());
        opMap.put(keyOf(Types.DOUBLE), new PosDouble());
        opMap.put(keyOf(Types.INT), new PosInt());
    }

    @Override
    public UnaryOp getOp(OpKey key) {
        return opMap.get(key);
    }

    public static final class PosFloat extends PosOp {
        private static final long serialVersionUID = 6604694354858958790L;

        @Override
        protected Float evalNonNullValue(@NonNull Object value, ExprConfig config) {
            return pos((Float) value);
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

    public static final class PosDecimal extends PosOp {
        private static final long serialVersionUID = -9074551850697113990L;

        @Override
        protected BigDecimal evalNonNullValue(@NonNull Object value, ExprConfig config) {
            return pos((BigDecimal) value);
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

    public static final class PosLong extends PosOp {
        private static final long serialVersionUID = 2076974981233694846L;

        @Override
        protected Long evalNonNullValue(@NonNull Object value, ExprConfig config) {
            return pos((Long) value);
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

    public static final class PosDouble extends PosOp {
        private static final long serialVersionUID = -4166086462466267060L;

        @Override
        protected Double evalNonNullValue(@NonNull Object value, ExprConfig config) {
            return pos((Double) value);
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

    public static final class PosInt extends PosOp {
        private static final long serialVersionUID = -9220836103027880990L;

        @Override
        protected Integer evalNonNullValue(@NonNull Object value, ExprConfig config) {
            return pos((Integer) value);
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
