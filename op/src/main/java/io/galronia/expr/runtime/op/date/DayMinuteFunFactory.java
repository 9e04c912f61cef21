/*
 * Sends timestamp and date operands to the inherited extractDayMinute overloads, selected by
 * operand type key. A single factory object, also a DayMinuteFun, holds two specialized ops in a
 * map. Each op casts its non-null operand to the Java class for its type and delegates to the
 * overload with the config, yielding an int.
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

public final class DayMinuteFunFactory extends DayMinuteFun {
    private static final long serialVersionUID = -8703550245158451070L;

    public static final DayMinuteFunFactory INSTANCE = new DayMinuteFunFactory();

    /**
     * Two entries, set in the constructor and only read by getOp.
     */
    private final Map<Object, DayMinuteFun> opMap;

    private DayMinuteFunFactory() {
        super();
        opMap = new HashMap<>();
        opMap.put(keyOf(Types.TIMESTAMP), new ExtractDayMinuteTimestamp());
        opMap.put(keyOf(Types.DATE), new ExtractDayMinuteDate());
    }

    @Override
    public UnaryOp getOp(OpKey key) {
        // Returns null for keys of any other type, such as time or string.
        return opMap.get(key);
    }

    public static final class ExtractDayMinuteTimestamp extends DayMinuteFun {
        private static final long serialVersionUID = -7229647319604686075L;

        @Override
        protected Integer evalNonNullValue(@NonNull Object value, ExprConfig exprConfig) {
            return extractDayMinute((Timestamp) value, exprConfig);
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

    public static final class ExtractDayMinuteDate extends DayMinuteFun {
        private static final long serialVersionUID = -103925031422710396L;

        @Override
        protected Integer evalNonNullValue(@NonNull Object value, ExprConfig exprConfig) {
            // The operand must be a java.sql.Date; a Timestamp goes to the other entry because its
            // key differs.
            return extractDayMinute((Date) value, exprConfig);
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
