/*
 * Sends time, timestamp and date operands to the inherited extractHourMinute overloads, chosen by
 * operand type. The factory singleton, itself an HourMinuteFun, holds one specialized op per type
 * in a map built by the constructor. getOp returns the op registered under the caller's key. That
 * op casts its non-null value and calls the matching overload with the config, yielding an int.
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

public final class HourMinuteFunFactory extends HourMinuteFun {
    private static final long serialVersionUID = -1298419705262259480L;

    public static final HourMinuteFunFactory INSTANCE = new HourMinuteFunFactory();

    private final Map<Object, HourMinuteFun> opMap;

    private HourMinuteFunFactory() {
        super();
        opMap = new HashMap<>();
        // Unlike the hour factory, there is no string or null entry here, so those keys give null
        // from getOp.
        opMap.put(keyOf(Types.TIME), new ExtractHourMinuteTime());
        opMap.put(keyOf(Types.TIMESTAMP), new ExtractHourMinuteTimestamp());
        opMap.put(keyOf(Types.DATE), new ExtractHourMinuteDate());
    }

    @Override
    public UnaryOp getOp(OpKey key) {
        return opMap.get(key);
    }

    public static final class ExtractHourMinuteTime extends HourMinuteFun {
        private static final long serialVersionUID = -2430044918692106283L;

        @Override
        protected Integer evalNonNullValue(@NonNull Object value, ExprConfig exprConfig) {
            // The Time cast selects the Time overload; a value of any other class throws
            // ClassCastException.
            return extractHourMinute((Time) value, exprConfig);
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

    public static final class ExtractHourMinuteTimestamp extends HourMinuteFun {
        private static final long serialVersionUID = -5787785781413864857L;

        @Override
        protected Integer evalNonNullValue(@NonNull Object value, ExprConfig exprConfig) {
            // A Timestamp has its own entry because it does not extend java.sql.Date and could not
            // pass the Date cast below.
            return extractHourMinute((Timestamp) value, exprConfig);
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

    public static final class ExtractHourMinuteDate extends HourMinuteFun {
        private static final long serialVersionUID = 1113845815407675319L;

        @Override
        protected Integer evalNonNullValue(@NonNull Object value, ExprConfig exprConfig) {
            return extractHourMinute((Date) value, exprConfig);
        }

        @Override
        public Type getType() {
            return Types.INT;
        }

        @Override
        public OpKey getKey() {
            // Same key the constructor uses for this op, so a lookup by this op's key returns it.
            return keyOf(Types.DATE);
        }
    }
}
