/*
 * Picks a year-extraction op by operand type. Each nested YearFun casts its non-null argument to
 * one Java type and calls the extractYear overload for that type. The private constructor builds
 * the shared INSTANCE and fills opMap with one op per type, and getOp returns the op stored under
 * a given key. Each op's getKey repeats the type it is registered under. getType gives INT for
 * TIME, STRING, TIMESTAMP and DATE and ANY for NULL.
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

public final class YearFunFactory extends YearFun {
    private static final long serialVersionUID = 7027916950013807264L;
    public static final YearFunFactory INSTANCE = new YearFunFactory();

    /**
     * Keyed by keyOf of one operand type; this class fills it once in the constructor and never
     * changes it afterwards.
     */
    private final Map<Object, YearFun> opMap;

    private YearFunFactory() {
        // Each registration key must equal the registered op's own getKey, so that a lookup never
        // returns an op that casts to a different Java type; if the same key were put twice, only
        // the later op would be kept.
        opMap = new HashMap<>();
        // NULL
        opMap.put(keyOf(Types.NULL), new ExtractYearNull());
        // TIME
        opMap.put(keyOf(Types.TIME), new ExtractYearTime());
        // STRING
        opMap.put(keyOf(Types.STRING), new ExtractYearString());
        // TIMESTAMP
        opMap.put(keyOf(Types.TIMESTAMP), new ExtractYearTimestamp());
        // DATE
        opMap.put(keyOf(Types.DATE), new ExtractYearDate());
    }

    @Override
    public UnaryOp getOp(OpKey key) {
        // For example, a key from Types.TIMESTAMP returns ExtractYearTimestamp; a key with no
        // entry returns null.
        return opMap.get(key);
    }

    public static final class ExtractYearNull extends YearFun {
        private static final long serialVersionUID = -2977343250017037145L;

        @Override
        protected Object evalNonNullValue(@NonNull Object value0, ExprConfig config) {
            // The Void cast selects the NULL overload of extractYear; the Object result matches
            // the ANY result type below.
            return extractYear((Void) value0, config);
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

    public static final class ExtractYearTime extends YearFun {
        private static final long serialVersionUID = 7974258290302959590L;

        @Override
        protected Integer evalNonNullValue(@NonNull Object value0, ExprConfig config) {
            return extractYear((Time) value0, config);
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

    public static final class ExtractYearString extends YearFun {
        private static final long serialVersionUID = 3728930154129192352L;

        @Override
        protected Integer evalNonNullValue(@NonNull Object value0, ExprConfig config) {
            // The String cast routes the text to the String overload of extractYear, which
            // produces the Integer result.
            return extractYear((String) value0, config);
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

    public static final class ExtractYearTimestamp extends YearFun {
        private static final long serialVersionUID = -557634887299154945L;

        @Override
        protected Integer evalNonNullValue(@NonNull Object value0, ExprConfig config) {
            return extractYear((Timestamp) value0, config);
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

    public static final class ExtractYearDate extends YearFun {
        private static final long serialVersionUID = 6065290502420025813L;

        @Override
        protected Integer evalNonNullValue(@NonNull Object value0, ExprConfig config) {
            return extractYear((Date) value0, config);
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
