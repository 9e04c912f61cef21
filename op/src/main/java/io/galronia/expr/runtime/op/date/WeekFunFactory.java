/*
 * Picks a week-extraction op by operand type. Each nested WeekFun casts its non-null argument to
 * one Java type and calls the extractWeek overload for that type. The private constructor builds
 * the shared INSTANCE and registers one op per type in opMap, and getOp returns the op stored
 * under the caller's key. Each op's getKey names the type it is registered under. getType reports
 * INT for TIME, STRING, TIMESTAMP and DATE input and ANY for NULL input.
 */
package io.galronia.expr.runtime.op.date;

import io.galronia.expr.common.type.Type;
import io.galronia.expr.common.type.Types;
import io.galronia.expr.runtime.ExprConfig;
import io.galronia.expr.runtime.op.OpKey;
import io.galronia.expr.runtime.op.UnaryOp;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

import org.checkerframework.checker.nullness.qual.NonNull;

public final class WeekFunFactory extends WeekFun {
    private static final long serialVersionUID = 3379157967389799700L;
    public static final WeekFunFactory INSTANCE = new WeekFunFactory();

    /**
     * Keyed by the keyOf result for a single operand type; this class fills it only in the
     * constructor and does not change it afterwards.
     */
    private final Map<Object, WeekFun> opMap;

    private WeekFunFactory() {
        // Each put must use the same key that the registered op returns from getKey, or getOp
        // would hand out an op under a type it does not cast for; if an equal key were put twice,
        // only the later op would remain.
        opMap = new HashMap<>();
        // NULL
        opMap.put(keyOf(Types.NULL), new ExtractWeekNull());
        // TIME
        opMap.put(keyOf(Types.TIME), new ExtractWeekTime());
        // STRING
        opMap.put(keyOf(Types.STRING), new ExtractWeekString());
        // TIMESTAMP
        opMap.put(keyOf(Types.TIMESTAMP), new ExtractWeekTimestamp());
        // DATE
        opMap.put(keyOf(Types.DATE), new ExtractWeekDate());
    }

    @Override
    public UnaryOp getOp(OpKey key) {
        // Plain map lookup: a key built from Types.DATE yields the ExtractWeekDate op, and a key
        // that matches no entry yields null.
        return opMap.get(key);
    }

    public static final class ExtractWeekNull extends WeekFun {
        private static final long serialVersionUID = 4818652625696028105L;

        @Override
        protected Object evalNonNullValue(@NonNull Object value0, ExprConfig config) {
            // The Void cast selects the extractWeek overload for the NULL type; the result is
            // typed Object, in line with the ANY result type reported below.
            return extractWeek((Void) value0, config);
        }

        @Override
        public Type getType() {
            return Types.ANY;
        }

        @Override
        public OpKey getKey() {
            return keyOf(Types.NULL);
        }
    }

    public static final class ExtractWeekTime extends WeekFun {
        private static final long serialVersionUID = -2875297760198268023L;

        @Override
        protected Integer evalNonNullValue(@NonNull Object value0, ExprConfig config) {
            // The Time cast picks the Time overload of extractWeek; a value of another runtime
            // class fails here with ClassCastException.
            return extractWeek((Time) value0, config);
        }

        @Override
        public Type getType() {
            return Types.INT;
        }

        @Override
        public OpKey getKey() {
            return keyOf(Types.TIME);
        }
    }

    public static final class ExtractWeekString extends WeekFun {
        private static final long serialVersionUID = 1205686853825066463L;

        @Override
        protected Integer evalNonNullValue(@NonNull Object value0, ExprConfig config) {
            return extractWeek((String) value0, config);
        }

        @Override
        public Type getType() {
            return Types.INT;
        }

        @Override
        public OpKey getKey() {
            return keyOf(Types.STRING);
        }
    }

    public static final class ExtractWeekTimestamp extends WeekFun {
        private static final long serialVersionUID = 8959048790173184489L;

        @Override
        protected Integer evalNonNullValue(@NonNull Object value0, ExprConfig config) {
            return extractWeek((Timestamp) value0, config);
        }

        @Override
        public Type getType() {
            return Types.INT;
        }

        @Override
        public OpKey getKey() {
            return keyOf(Types.TIMESTAMP);
        }
    }

    public static final class ExtractWeekDate extends WeekFun {
        private static final long serialVersionUID = -1546719136847060943L;

        @Override
        protected Integer evalNonNullValue(@NonNull Object value0, ExprConfig config) {
            return extractWeek((Date) value0, config);
        }

        @Override
        public Type getType() {
            return Types.INT;
        }

        @Override
        public OpKey getKey() {
            return keyOf(Types.DATE);
        }
    }
}
