/*
 * Supplies not-equal tests chosen by the types of both operands. A single shared instance builds a
 * HashMap during class initialization that maps one key per supported type to a nested tester, and
 * getOp returns the tester stored under the caller's key. Each nested class casts both operands to
 * its key's Java type and calls an inherited ne helper, with the date, time and timestamp variants
 * also passing the ExprConfig. Besides the types the ordering factories cover, this table also has
 * a BYTES pair; mixed-type keys still find nothing.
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
 * As an NeOp itself, the factory fits wherever an NeOp is expected, while the nested classes do
 * the actual testing.
 */
public final class NeOpFactory extends NeOp {
    private static final long serialVersionUID = 8477344657346531700L;

    /**
     * Created during class initialization, so the map holds all its entries before any lookup; the
     * private constructor leaves callers using this field.
     */
    public static final NeOpFactory INSTANCE = new NeOpFactory();

    /**
     * Written only by the constructor and read afterwards; getOp finds an entry only when the
     * supplied OpKey equals a stored key under equals and hashCode.
     */
    private final Map<Object, NeOp> opMap;

    /**
     * The key used for each class here must equal what that class returns from getKey, or lookups
     * would return a tester that reports another type pair.
     */
    private NeOpFactory() {
        opMap = new HashMap<>();
        opMap.put(keyOf(Types.FLOAT, Types.FLOAT), new NeFloatFloat());
        opMap.put(keyOf(Types.DATE, Types.DATE), new NeDateDate());
        opMap.put(keyOf(Types.TIME, Types.TIME), new NeTimeTime());
        opMap.put(keyOf(Types.DECIMAL, Types.DECIMAL), new NeDecimalDecimal());
        opMap.put(keyOf(Types.TIMESTAMP, Types.TIMESTAMP), new NeTimestampTimestamp());
        opMap.put(keyOf(Types.INT, Types.INT), new NeIntInt());
        opMap.put(keyOf(Types.BOOL, Types.BOOL), new NeBoolBool());
        opMap.put(keyOf(Types.LONG, Types.LONG), new NeLongLong());
        // Unlike the less-than and less-or-equal factories, this one registers a BYTES pair, so a
        // byte-array comparison key resolves here.
        opMap.put(keyOf(Types.BYTES, Types.BYTES), new NeBytesBytes());
        opMap.put(keyOf(Types.STRING, Types.STRING), new NeStringString());
        opMap.put(keyOf(Types.DOUBLE, Types.DOUBLE), new NeDoubleDouble());
    }

    /**
     * Gives null for any key without an entry, such as keyOf(Types.INT, Types.DOUBLE), because
     * HashMap.get returns null for an absent key.
     */
    @Override
    public BinaryOp getOp(OpKey key) {
        return opMap.get(key);
    }

    public static final class NeFloatFloat extends NeOp {
        private static final long serialVersionUID = -5372205564393000964L;

        /**
         * The non-null annotations mean both operands reach this method already present; it does
         * no null handling.
         */
        @Override
        protected Boolean evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            // Casting an Object to float needs a Float object; an Integer or Double operand throws
            // ClassCastException instead of converting.
            return ne((float) value0, (float) value1);
        }

        /**
         * Must stay equal to the key this class is stored under in the constructor, since getOp
         * depends on that.
         */
        @Override
        public OpKey getKey() {
            return keyOf(Types.FLOAT, Types.FLOAT);
        }
    }

    public static final class NeDateDate extends NeOp {
        private static final long serialVersionUID = 6162441287984839623L;

        @Override
        protected Boolean evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            // Casts to java.sql.Date and forwards the ExprConfig; the numeric, boolean, bytes and
            // string variants never pass it on.
            return ne((Date) value0, (Date) value1, config);
        }

        @Override
        public OpKey getKey() {
            return keyOf(Types.DATE, Types.DATE);
        }
    }

    public static final class NeTimeTime extends NeOp {
        private static final long serialVersionUID = 3242216365239735111L;

        @Override
        protected Boolean evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            return ne((Time) value0, (Time) value1, config);
        }

        @Override
        public OpKey getKey() {
            return keyOf(Types.TIME, Types.TIME);
        }
    }

    public static final class NeDecimalDecimal extends NeOp {
        private static final long serialVersionUID = 3368269543748645561L;

        @Override
        protected Boolean evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            // BigDecimal operands go to the helper as they are; this method does no rescaling, and
            // the helper decides how scale affects the result.
            return ne((BigDecimal) value0, (BigDecimal) value1);
        }

        @Override
        public OpKey getKey() {
            return keyOf(Types.DECIMAL, Types.DECIMAL);
        }
    }

    public static final class NeTimestampTimestamp extends NeOp {
        private static final long serialVersionUID = -9092904623991091993L;

        @Override
        protected Boolean evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            return ne((Timestamp) value0, (Timestamp) value1, config);
        }

        @Override
        public OpKey getKey() {
            return keyOf(Types.TIMESTAMP, Types.TIMESTAMP);
        }
    }

    public static final class NeIntInt extends NeOp {
        private static final long serialVersionUID = 3446382119984723111L;

        @Override
        protected Boolean evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            // Example: Integer 4 and Integer 4 unbox to 4 and 4 and go to ne as ints; a Long
            // operand fails the cast with ClassCastException.
            return ne((int) value0, (int) value1);
        }

        @Override
        public OpKey getKey() {
            return keyOf(Types.INT, Types.INT);
        }
    }

    public static final class NeBoolBool extends NeOp {
        private static final long serialVersionUID = -1055219000214568123L;

        @Override
        protected Boolean evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            // Both operands must be Boolean objects for the unboxing cast to succeed.
            return ne((boolean) value0, (boolean) value1);
        }

        @Override
        public OpKey getKey() {
            return keyOf(Types.BOOL, Types.BOOL);
        }
    }

    public static final class NeLongLong extends NeOp {
        private static final long serialVersionUID = -4375134034360861296L;

        @Override
        protected Boolean evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            // Only Long objects pass; an Integer operand is not widened and throws
            // ClassCastException.
            return ne((long) value0, (long) value1);
        }

        @Override
        public OpKey getKey() {
            return keyOf(Types.LONG, Types.LONG);
        }
    }

    public static final class NeBytesBytes extends NeOp {
        private static final long serialVersionUID = 8596241968357621838L;

        @Override
        protected Boolean evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            // Both operands must really be byte arrays; the arrays are passed on as they are, and
            // the helper decides how their contents are compared.
            return ne((byte[]) value0, (byte[]) value1);
        }

        @Override
        public OpKey getKey() {
            return keyOf(Types.BYTES, Types.BYTES);
        }
    }

    public static final class NeStringString extends NeOp {
        private static final long serialVersionUID = 26646067016945596L;

        @Override
        protected Boolean evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            // Strings reach the helper unchanged, and the helper decides what counts as different.
            return ne((String) value0, (String) value1);
        }

        @Override
        public OpKey getKey() {
            return keyOf(Types.STRING, Types.STRING);
        }
    }

    public static final class NeDoubleDouble extends NeOp {
        private static final long serialVersionUID = 8675419363700079139L;

        @Override
        protected Boolean evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            // Requires Double objects; a Float operand throws ClassCastException rather than
            // widening to double.
            return ne((double) value0, (double) value1);
        }

        @Override
        public OpKey getKey() {
            return keyOf(Types.DOUBLE, Types.DOUBLE);
        }
    }
}
