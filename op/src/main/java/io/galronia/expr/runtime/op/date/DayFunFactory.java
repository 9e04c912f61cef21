/*
 * Routes date, time, timestamp, string and null-typed operands to the matching inherited
 * extractDay overload, chosen by operand type. The shared factory, itself a DayFun, keeps one
 * specialized DayFun per input type in a map, and getOp returns the entry whose key equals the
 * caller's. Each specialized class casts its non-null operand to the Java class for its type and
 * passes the ExprConfig along. Every variant except the null-typed one reports an int result.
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

public final class DayFunFactory extends DayFun {
    private static final long serialVersionUID = 4242802895600795008L;

    /**
     * Created once at class initialization through the private constructor.
     */
    public static final DayFunFactory INSTANCE = new DayFunFactory();

    private final Map<Object, DayFun> opMap;

    private DayFunFactory() {
        super();
        opMap = new HashMap<>();
        // The null type gets its own entry, so a key built for a null-typed operand resolves to an
        // op instead of a miss.
        opMap.put(keyOf(Types.NULL), new ExtractDayNull());
        opMap.put(keyOf(Types.TIME), new ExtractDayTime());
        opMap.put(keyOf(Types.STRING), new ExtractDayString());
        opMap.put(keyOf(Types.TIMESTAMP), new ExtractDayTimestamp());
        opMap.put(keyOf(Types.DATE), new ExtractDayDate());
    }

    @Override
    public UnaryOp getOp(OpKey key) {
        // Keys outside the five registered types return null from the map.
        return opMap.get(key);
    }

    public static final class ExtractDayNull extends DayFun {
        private static final long serialVersionUID = -8712754847417866138L;

        @Override
        protected Object evalNonNullValue(@NonNull Object value, ExprConfig exprConfig) {
            // Casting to Void selects the extractDay overload declared for Void; the method's
            // return type is Object to match it.
            return extractDay((Void) value, exprConfig);
        }

        @Override
        public Type getType() {
            // Reports ANY, unlike the INT of the other four variants, in line with the Object
            // return above.
            return Types.ANY;
        }

        @Override
        public OpKey getKey() {
            return keyOf(Types.NULL);
        }
    }

    public static final class ExtractDayTime extends DayFun {
        private static final long serialVersionUID = -2432024782693571639L;

        @Override
        protected Integer evalNonNullValue(@NonNull Object value, ExprConfig exprConfig) {
            // exprConfig is handed on unchanged so the inherited extractDay can use it.
            return extractDay((Time) value, exprConfig);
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

    public static final class ExtractDayString extends DayFun {
        private static final long serialVersionUID = 6181584755007636626L;

        @Override
        protected Integer evalNonNullValue(@NonNull Object value, ExprConfig exprConfig) {
            // The string goes to the String overload of extractDay as is, together with the
            // config.
            return extractDay((String) value, exprConfig);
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

    public static final class ExtractDayTimestamp extends DayFun {
        private static final long serialVersionUID = 5330358465767106398L;

        @Override
        protected Integer evalNonNullValue(@NonNull Object value, ExprConfig exprConfig) {
            return extractDay((Timestamp) value, exprConfig);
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

    public static final class ExtractDayDate extends DayFun {
        private static final long serialVersionUID = 5152152145922428941L;

        @Override
        protected Integer evalNonNullValue(@NonNull Object value, ExprConfig exprConfig) {
            return extractDay((Date) value, exprConfig);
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
