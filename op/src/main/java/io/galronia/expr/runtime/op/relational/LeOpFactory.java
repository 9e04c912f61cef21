/*
 * Supplies less-than-or-equal comparisons chosen by the types of both operands. One shared
 * instance builds a HashMap when the class is initialized, binding one key per supported type to a
 * nested comparator subclass, and getOp hands back whichever comparator is registered under the
 * caller's key. Each nested class unpacks its two operands to the Java type named in its key and
 * passes them to an inherited le helper; the date and time variants also forward the ExprConfig.
 * Only same-type pairs are registered, so a key mixing two types finds nothing.
 */
package io.galronia.expr.runtime.op.relational;

import io.galronia.expr.common.type.Types;
import io.galronia.expr.runtime.ExprConfig;
import io.galronia.expr.runtime.op.BinaryOp;
import io.galronia.expr.runtime.op.OpKey;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Extending LeOp lets the factory stand wherever an LeOp is expected, while the actual comparing
 * is done by the nested classes it hands out.
 */
public final class LeOpFactory extends LeOp {
    private static final long serialVersionUID = 4397005623674626065L;

    /**
     * Built during class initialization, so the map is already filled before any caller can reach
     * it; the constructor is private, so callers go through this field.
     */
    public static final LeOpFactory INSTANCE = new LeOpFactory();

    /**
     * Written only in the constructor and only read afterwards. A lookup succeeds only when the
     * caller's OpKey equals one of these keys under equals and hashCode.
     */
    private final Map<Object, LeOp> opMap;

    /**
     * Each entry must use the same key that its class returns from getKey; if the two drift apart,
     * getOp would hand out a comparator that reports a different type pair.
     */
    private LeOpFactory() {
        opMap = new HashMap<>();
        opMap.put(keyOf(Types.FLOAT, Types.FLOAT), new LeFloatFloat());
        opMap.put(keyOf(Types.DATE, Types.DATE), new LeDateDate());
        opMap.put(keyOf(Types.TIME, Types.TIME), new LeTimeTime());
        opMap.put(keyOf(Types.DECIMAL, Types.DECIMAL), new LeDecimalDecimal());
        opMap.put(keyOf(Types.TIMESTAMP, Types.TIMESTAMP), new LeTimestampTimestamp());
        opMap.put(keyOf(Types.INT, Types.INT), new LeIntInt());
        opMap.put(keyOf(Types.BOOL, Types.BOOL), new LeBoolBool());
        opMap.put(keyOf(Types.LONG, Types.LONG), new LeLongLong());
        opMap.put(keyOf(Types.STRING, Types.STRING), new LeStringString());
        opMap.put(keyOf(Types.DOUBLE, Types.DOUBLE), new LeDoubleDouble());
    }

    /**
     * Yields null for an unregistered key, such as keyOf(Types.INT, Types.LONG) or any pair with
     * BYTES, because HashMap.get returns null when the key is absent.
     */
    @Override
    public BinaryOp getOp(OpKey key) {
        return opMap.get(key);
    }

    public static final class LeFloatFloat extends LeOp {
        private static final long serialVersionUID = -3037006016995254145L;

        /**
         * Both operands are annotated non-null, so this method does no null handling of its own.
         */
        @Override
        protected Boolean evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            // Casting an Object to float first checks for a Float and then unboxes it, so an
            // Integer or Double operand throws ClassCastException rather than widening.
            return le((float) value0, (float) value1);
        }

        /**
         * Matches the key the constructor registers this class under; getOp depends on the two
         * agreeing.
         */
        @Override
        public OpKey getKey() {
            return keyOf(Types.FLOAT, Types.FLOAT);
        }
    }

    /**
     * Casts to java.sql.Date and forwards the ExprConfig, unlike the numeric, boolean and string
     * variants, which ignore it.
     */
    public static final class LeDateDate extends LeOp {
        private static final long serialVersionUID = 919219989781968070L;

        @Override
        protected Boolean evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            return le((Date) value0, (Date) value1, config);
        }

        @Override
        public OpKey getKey() {
            return keyOf(Types.DATE, Types.DATE);
        }
    }

    public static final class LeTimeTime extends LeOp {
        private static final long serialVersionUID = 2631688312003578348L;

        @Override
        protected Boolean evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            return le((Time) value0, (Time) value1, config);
        }

        @Override
        public OpKey getKey() {
            return keyOf(Types.TIME, Types.TIME);
        }
    }

    /**
     * BigDecimal operands reach the helper unchanged; no rounding or rescaling happens here.
     */
    public static final class LeDecimalDecimal extends LeOp {
        private static final long serialVersionUID = 5681484694490142165L;

        @Override
        protected Boolean evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            return le((BigDecimal) value0, (BigDecimal) value1);
        }

        @Override
        public OpKey getKey() {
            return keyOf(Types.DECIMAL, Types.DECIMAL);
        }
    }

    public static final class LeTimestampTimestamp extends LeOp {
        private static final long serialVersionUID = -604978071688033813L;

        @Override
        protected Boolean evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            return le((Timestamp) value0, (Timestamp) value1, config);
        }

        @Override
        public OpKey getKey() {
            return keyOf(Types.TIMESTAMP, Types.TIMESTAMP);
        }
    }

    public static final class LeIntInt extends LeOp {
        private static final long serialVersionUID = 5819536989741698856L;

        @Override
        protected Boolean evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            // Example: Integer 3 and Integer 5 unbox to 3 and 5 and go to le as ints; a Long
            // operand fails the cast with ClassCastException.
            return le((int) value0, (int) value1);
        }

        @Override
        public OpKey getKey() {
            return keyOf(Types.INT, Types.INT);
        }
    }

    public static final class LeBoolBool extends LeOp {
        private static final long serialVersionUID = -607642447420252438L;

        @Override
        protected Boolean evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            // Requires two Boolean objects; how false and true order is left to the inherited
            // helper.
            return le((boolean) value0, (boolean) value1);
        }

        @Override
        public OpKey getKey() {
            return keyOf(Types.BOOL, Types.BOOL);
        }
    }

    public static final class LeLongLong extends LeOp {
        private static final long serialVersionUID = 2458705675569222905L;

        @Override
        protected Boolean evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            // Only Long operands pass this cast; an Integer is not widened and throws
            // ClassCastException.
            return le((long) value0, (long) value1);
        }

        @Override
        public OpKey getKey() {
            return keyOf(Types.LONG, Types.LONG);
        }
    }

    public static final class LeStringString extends LeOp {
        private static final long serialVersionUID = 3044577196177899065L;

        @Override
        protected Boolean evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            // Strings are passed as they are; the ordering rule lives in the inherited helper.
            return le((String) value0, (String) value1);
        }

        @Override
        public OpKey getKey() {
            return keyOf(Types.STRING, Types.STRING);
        }
    }

    public static final class LeDoubleDouble extends LeOp {
        private static final long serialVersionUID = -4784454038803840217L;

        @Override
        protected Boolean evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            // Requires Double operands; a Float fails the cast instead of being widened to double.
            return le((double) value0, (double) value1);
        }

        @Override
        public OpKey getKey() {
            return keyOf(Types.DOUBLE, Types.DOUBLE);
        }
    }
}
