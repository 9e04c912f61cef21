/*
 * Routes timestamp and date operands, and no others, to the inherited extractDayHour overloads,
 * selected by type key. The shared factory, itself a DayHourFun, maps each of those two keys to a
 * specialized op. That op casts the non-null operand and calls the matching overload, reporting an
 * int result.
 */
package io.galronia.expr.runtime.op.date;

import io.galronia.expr.common.type.Type;
import io.galronia.expr.common.type.Types;
import io.galronia.expr.runtime.ExprConfig;
import io.galronia.expr.runtime.op.OpKey;
import io.galronia.expr.runtime.op.UnaryOp;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

import org.checkerframework.checker.nullness.qual.NonNull;

public final class DayHourFunFactory extends DayHourFun {
    private static final long serialVersionUID = 7584615829380677687L;

    public static final DayHourFunFactory INSTANCE = new DayHourFunFactory();

    private final Map<Object, DayHourFun> opMap;

    private DayHourFunFactory() {
        super();
        opMap = new HashMap<>();
        opMap.put(keyOf(Types.TIMESTAMP), new ExtractDayHourTimestamp());
        // No time, string or null entry is registered, so getOp returns null for those keys.
        opMap.put(keyOf(Types.DATE), new ExtractDayHourDate());
    }

    @Override
    public UnaryOp getOp(OpKey key) {
        return opMap.get(key);
    }

    public static final class ExtractDayHourTimestamp extends DayHourFun {
        private static final long serialVersionUID = -7420716161202413737L;

        @Override
        protected Integer evalNonNullValue(@NonNull Object value, ExprConfig exprConfig) {
            // A value that is not a Timestamp fails this cast with ClassCastException; the factory
            // keeps such values out by keying on the operand type.
            return extractDayHour((Timestamp) value, exprConfig);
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

    public static final class ExtractDayHourDate extends DayHourFun {
        private static final long serialVersionUID = -7071150111980731262L;

        @Override
        protected Integer evalNonNullValue(@NonNull Object value, ExprConfig exprConfig) {
            // java.sql.Date here, so the Date overload of extractDayHour is used, separate from
            // the Timestamp one.
            return extractDayHour((Date) value, exprConfig);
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
