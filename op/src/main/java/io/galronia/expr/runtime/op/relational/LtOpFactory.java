/*
 * Supplies strict less-than comparisons chosen by the types of both operands. A single shared
 * instance fills a HashMap during class initialization with one comparator per supported type, and
 * getOp returns the comparator registered under the caller's key. Each nested class casts its two
 * operands to its key's Java type and delegates to an inherited lt helper, and the date, time and
 * timestamp variants also pass the ExprConfig. Keys exist only for a type paired with itself, so a
 * mixed pair finds no comparator.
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
 * Being an LtOp itself, the factory can be placed wherever an LtOp is expected, while the nested
 * classes do the real comparing.
 */
public final class LtOpFactory extends LtOp {
    private static final long serialVersionUID = -5298745510572849195L;

    /**
     * Created when the class is initialized, so the table is complete before first use; the
     * private constructor leaves this field as the way in.
     */
    public static final LtOpFactory INSTANCE = new LtOpFactory();

    /**
     * Filled in the constructor and only read afterwards; a lookup hits only when the supplied
     * OpKey equals a stored key under equals and hashCode.
     */
    private final Map<Object, LtOp> opMap;

    /**
     * Every key stored here must equal the key its class returns from getKey, or getOp would
     * return a comparator that describes a different type pair.
     */
    private LtOpFactory() {
        opMap = new HashMap<>();
        opMap.put(keyOf(Types.FLOAT, Types.FLOAT), new LtFloatFloat());
        opMap.put(keyOf(Types.DATE, Types.DATE), new LtDateDate());
        opMap.put(keyOf(Types.TIME, Types.TIME), new LtTimeTime());
        opMap.put(keyOf(Types.DECIMAL, Types.DECIMAL), new LtDecimalDecimal());
        opMap.put(keyOf(Types.TIMESTAMP, Types.TIMESTAMP), new LtTimestampTimestamp());
        opMap.put(keyOf(Types.INT, Types.INT), new LtIntInt());
        opMap.put(keyOf(Types.BOOL, Types.BOOL), new LtBoolBool());
        opMap.put(keyOf(Types.LONG, Types.LONG), new LtLongLong());
        opMap.put(keyOf(Types.STRING, Types.STRING), new LtStringString());
        opMap.put(keyOf(Types.DOUBLE, Types.DOUBLE), new LtDoubleDouble());
    }

    /**
     * Returns null for any key without an entry, for example keyOf(Types.DATE, Types.TIMESTAMP) or
     * a BYTES pair, since HashMap.get gives null for an absent key.
     */
    @Override
    public BinaryOp getOp(OpKey key) {
        return opMap.get(key);
    }

    public static final class LtFloatFloat extends LtOp {
        private static final long serialVersionUID = -7630506604729046619L;

        /**
         * The non-null annotations on both operands mean this method does no null checks itself.
         */
        @Override
        protected Boolean evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            // A cast from Object to float requires a Float object and unboxes it; any other boxed
            // number throws ClassCastException.
            return lt((float) value0, (float) value1);
        }

        /**
         * Has to stay equal to the key used for this class in the constructor, because getOp
         * relies on that match.
         */
        @Override
        public OpKey getKey() {
            return keyOf(Types.FLOAT, Types.FLOAT);
        }
    }

    public static final class LtDateDate extends LtOp {
        private static final long serialVersionUID = -8820987642535890954L;

        /**
         * Casts to java.sql.Date and passes the ExprConfig through; only the date and time
         * variants hand the config to the helper.
         */
        @Override
        protected Boolean evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            return lt((Date) value0, (Date) value1, config);
        }

        @Override
        public OpKey getKey() {
            return keyOf(Types.DATE, Types.DATE);
        }
    }

    public static final class LtTimeTime extends LtOp {
        private static final long serialVersionUID = 1874315572662922939L;

        @Override
        protected Boolean evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            return lt((Time) value0, (Time) value1, config);
        }

        @Override
        public OpKey getKey() {
            return keyOf(Types.TIME, Types.TIME);
        }
    }

    public static final class LtDecimalDecimal extends LtOp {
        private static final long serialVersionUID = -5470330453647122026L;

        /**
         * BigDecimal values are handed over untouched, with no rounding or scale change here.
         */
        @Override
        protected Boolean evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            return lt((BigDecimal) value0, (BigDecimal) value1);
        }

        @Override
        public OpKey getKey() {
            return keyOf(Types.DECIMAL, Types.DECIMAL);
        }
    }

    public static final class LtTimestampTimestamp extends LtOp {
        private static final long serialVersionUID = -8368434986794437711L;

        @Override
        protected Boolean evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            return lt((Timestamp) value0, (Timestamp) value1, config);
        }

        @Override
        public OpKey getKey() {
            return keyOf(Types.TIMESTAMP, Types.TIMESTAMP);
        }
    }

    public static final class LtIntInt extends LtOp {
        private static final long serialVersionUID = -3146298208728773056L;

        @Override
        protected Boolean evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            // Example: Integer 7 and Integer 2 unbox to 7 and 2 and go to lt as ints; a Long
            // operand throws ClassCastException.
            return lt((int) value0, (int) value1);
        }

        @Override
        public OpKey getKey() {
            return keyOf(Types.INT, Types.INT);
        }
    }

    public static final class LtBoolBool extends LtOp {
        private static final long serialVersionUID = -4292231493766887496L;

        @Override
        protected Boolean evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            // Both operands must be Boolean objects; the helper decides how false and true are
            // ordered.
            return lt((boolean) value0, (boolean) value1);
        }

        @Override
        public OpKey getKey() {
            return keyOf(Types.BOOL, Types.BOOL);
        }
    }

    public static final class LtLongLong extends LtOp {
        private static final long serialVersionUID = -4994271041272086093L;

        @Override
        protected Boolean evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            // Only Long objects pass this cast; an Integer is not widened and throws
            // ClassCastException.
            return lt((long) value0, (long) value1);
        }

        @Override
        public OpKey getKey() {
            return keyOf(Types.LONG, Types.LONG);
        }
    }

    public static final class LtStringString extends LtOp {
        private static final long serialVersionUID = -530896737524664249L;

        @Override
        protected Boolean evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            // Strings go to the helper as they are, and the helper sets the ordering.
            return lt((String) value0, (String) value1);
        }

        @Override
        public OpKey getKey() {
            return keyOf(Types.STRING, Types.STRING);
        }
    }

    public static final class LtDoubleDouble extends LtOp {
        private static final long serialVersionUID = -590064557876293336L;

        @Override
        protected Boolean evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            // Requires Double objects; a Float operand fails the cast rather than widening.
            return lt((double) value0, (double) value1);
        }

        @Override
        public OpKey getKey() {
            return keyOf(Types.DOUBLE, Types.DOUBLE);
        }
    }
}
