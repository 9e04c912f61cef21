/*
 * Sends timestamp and date operands to the inherited extractDaySecond overloads, chosen by the
 * operand's type key. The factory singleton, itself a DaySecondFun, registers one specialized op
 * per type in a map, and getOp returns it. That op casts the non-null value and calls the matching
 * overload, reporting INT as its result type.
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

public final class DaySecondFunFactory extends DaySecondFun {
    private static final long serialVersionUID = 2471948768536122100L;

    public static final DaySecondFunFactory INSTANCE = new DaySecondFunFactory();

    private final Map<Object, DaySecondFun> opMap;

    private DaySecondFunFactory() {
        super();
        opMap = new HashMap<>();
        opMap.put(keyOf(Types.TIMESTAMP), new ExtractDaySecondTimestamp());
        // Only these two types are registered; a lookup with any other key yields null.
        opMap.put(keyOf(Types.DATE), new ExtractDaySecondDate());
    }

    @Override
    public UnaryOp getOp(OpKey key) {
        return opMap.get(key);
    }

    public static final class ExtractDaySecondTimestamp extends DaySecondFun {
        private static final long serialVersionUID = -4406322860165564033L;

        @Override
        protected Integer evalNonNullValue(@NonNull Object value, ExprConfig exprConfig) {
            // The parameter is marked NonNull, so null handling stays with the caller; the cast
            // still needs a Timestamp instance.
            return extractDaySecond((Timestamp) value, exprConfig);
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

    public static final class ExtractDaySecondDate extends DaySecondFun {
        private static final long serialVersionUID = 4353094655853751334L;

        @Override
        protected Integer evalNonNullValue(@NonNull Object value, ExprConfig exprConfig) {
            return extractDaySecond((Date) value, exprConfig);
        }

        @Override
        public Type getType() {
            return Types.INT;
        }

        /**
         * Matches the key used for this op in the constructor, so getOp and getKey agree.
         */
        @Override
        public OpKey getKey() {
            return keyOf(Types.DATE);
        }
    }
}
