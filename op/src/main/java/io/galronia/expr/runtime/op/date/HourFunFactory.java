/*
 * Routes time, timestamp, date, string and null-typed operands to the matching inherited
 * extractHour overload, selected by operand type. The factory singleton, itself an HourFun, fills
 * a map with one specialized HourFun per input type at construction. getOp returns the one whose
 * key equals the caller's. Each specialized class casts its non-null operand to that type's Java
 * class and passes the ExprConfig along. The null-typed variant reports ANY, and the rest report
 * INT.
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

public final class HourFunFactory extends HourFun {
    private static final long serialVersionUID = -6682563144174522109L;

    /**
     * Built once during class initialization; the private constructor prevents other instances.
     */
    public static final HourFunFactory INSTANCE = new HourFunFactory();

    private final Map<Object, HourFun> opMap;

    private HourFunFactory() {
        super();
        opMap = new HashMap<>();
        // Registering the null type means a null-typed operand key finds an op instead of getting
        // null from the map.
        opMap.put(keyOf(Types.NULL), new ExtractHourNull());
        opMap.put(keyOf(Types.TIME), new ExtractHourTime());
        opMap.put(keyOf(Types.STRING), new ExtractHourString());
        opMap.put(keyOf(Types.TIMESTAMP), new ExtractHourTimestamp());
        opMap.put(keyOf(Types.DATE), new ExtractHourDate());
    }

    @Override
    public UnaryOp getOp(OpKey key) {
        // A key for a type that has no entry, such as a numeric one, gives null.
        return opMap.get(key);
    }

    public static final class ExtractHourNull extends HourFun {
        private static final long serialVersionUID = -2247749694855608145L;

        @Override
        protected Object evalNonNullValue(@NonNull Object value, ExprConfig exprConfig) {
            // The Void cast routes to the extractHour overload declared for Void; the return type
            // is Object, in line with getType reporting ANY.
            return extractHour((Void) value, exprConfig);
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

    public static final class ExtractHourTime extends HourFun {
        private static final long serialVersionUID = 8749970037640674378L;

        @Override
        protected Integer evalNonNullValue(@NonNull Object value, ExprConfig exprConfig) {
            return extractHour((Time) value, exprConfig);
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

    public static final class ExtractHourString extends HourFun {
        private static final long serialVersionUID = 6780488627928486506L;

        @Override
        protected Integer evalNonNullValue(@NonNull Object value, ExprConfig exprConfig) {
            // The string goes to the String overload of extractHour untouched, along with the
            // config.
            return extractHour((String) value, exprConfig);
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

    public static final class ExtractHourTimestamp extends HourFun {
        private static final long serialVersionUID = 442766050984616945L;

        @Override
        protected Integer evalNonNullValue(@NonNull Object value, ExprConfig exprConfig) {
            // Timestamp is not a subclass of java.sql.Date, so it needs this separate entry and
            // cast.
            return extractHour((Timestamp) value, exprConfig);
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

    public static final class ExtractHourDate extends HourFun {
        private static final long serialVersionUID = 711656984530437498L;

        @Override
        protected Integer evalNonNullValue(@NonNull Object value, ExprConfig exprConfig) {
            return extractHour((Date) value, exprConfig);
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
