/*
 * Picks an op that adds an interval of one unit to a TIME, DATE or TIMESTAMP value, chosen by the
 * pair of operand types. The private constructor builds the shared INSTANCE and registers one
 * AddOp per supported pair in opMap, and getOp returns the op for a pair key. Each nested op casts
 * both arguments and calls the add overload for those two Java types. TIME stays TIME and
 * TIMESTAMP stays TIMESTAMP, while DATE stays DATE for DAY, WEEK, MONTH and YEAR but becomes
 * TIMESTAMP for HOUR, MINUTE and SECOND.
 */
package io.galronia.expr.runtime.op.interval;

import io.galronia.expr.common.type.IntervalDayType;
import io.galronia.expr.common.type.IntervalHourType;
import io.galronia.expr.common.type.IntervalMinuteType;
import io.galronia.expr.common.type.IntervalMonthType;
import io.galronia.expr.common.type.IntervalSecondType;
import io.galronia.expr.common.type.IntervalWeekType;
import io.galronia.expr.common.type.IntervalYearType;
import io.galronia.expr.common.type.Type;
import io.galronia.expr.common.type.Types;
import io.galronia.expr.runtime.ExprConfig;
import io.galronia.expr.runtime.op.BinaryOp;
import io.galronia.expr.runtime.op.OpKey;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

import org.checkerframework.checker.nullness.qual.NonNull;

public final class AddOpFactory extends AddOp {
    private static final long serialVersionUID = -5231043710735302311L;
    public static final AddOpFactory INSTANCE = new AddOpFactory();

    /**
     * Keyed by keyOf(left type, interval type) and filled only in the constructor; registration
     * order does not affect lookups, since each pair is put once.
     */
    private final Map<Object, AddOp> opMap;

    private AddOpFactory() {
        // Seventeen pairs are registered: seven interval units each for TIMESTAMP and DATE, and
        // only HOUR, MINUTE and SECOND for TIME, so no op is registered for TIME with DAY, WEEK,
        // MONTH or YEAR. The comment above each put names only the interval unit, and the left
        // type appears in the keyOf call.
        opMap = new HashMap<>();
        // WEEK
        opMap.put(keyOf(Types.TIMESTAMP, Types.WEEK), new AddTimestampWeek());

        // MINUTE
        opMap.put(keyOf(Types.TIME, Types.MINUTE), new AddTimeMinute());

        // SECOND
        opMap.put(keyOf(Types.TIME, Types.SECOND), new AddTimeSecond());

        // MONTH
        opMap.put(keyOf(Types.TIMESTAMP, Types.MONTH), new AddTimestampMonth());

        // HOUR
        opMap.put(keyOf(Types.DATE, Types.HOUR), new AddDateHour());

        // MINUTE
        opMap.put(keyOf(Types.TIMESTAMP, Types.MINUTE), new AddTimestampMinute());

        // SECOND
        opMap.put(keyOf(Types.TIMESTAMP, Types.SECOND), new AddTimestampSecond());

        // MINUTE
        opMap.put(keyOf(Types.DATE, Types.MINUTE), new AddDateMinute());

        // SECOND
        opMap.put(keyOf(Types.DATE, Types.SECOND), new AddDateSecond());

        // MONTH
        opMap.put(keyOf(Types.DATE, Types.MONTH), new AddDateMonth());

        // DAY
        opMap.put(keyOf(Types.DATE, Types.DAY), new AddDateDay());

        // HOUR
        opMap.put(keyOf(Types.TIME, Types.HOUR), new AddTimeHour());

        // WEEK
        opMap.put(keyOf(Types.DATE, Types.WEEK), new AddDateWeek());

        // DAY
        opMap.put(keyOf(Types.TIMESTAMP, Types.DAY), new AddTimestampDay());

        // YEAR
        opMap.put(keyOf(Types.TIMESTAMP, Types.YEAR), new AddTimestampYear());

        // YEAR
        opMap.put(keyOf(Types.DATE, Types.YEAR), new AddDateYear());

        // HOUR
        opMap.put(keyOf(Types.TIMESTAMP, Types.HOUR), new AddTimestampHour());
    }

    @Override
    public BinaryOp getOp(OpKey key) {
        // For example, a key from keyOf(Types.DATE, Types.HOUR) returns the AddDateHour op, whose
        // result type is TIMESTAMP; a pair with no registered entry yields null.
        return opMap.get(key);
    }

    public static final class AddTimestampWeek extends AddOp {
        private static final long serialVersionUID = 2653069255025468638L;

        @Override
        protected Timestamp evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            // Both casts must match the pair this op is registered under; an argument of another
            // runtime class fails with ClassCastException rather than reaching a different add
            // overload.
            return add((Timestamp) value0, (IntervalWeekType.IntervalWeek) value1, config);
        }

        @Override
        public Type getType() {
            return Types.TIMESTAMP;
        }

        @Override
        public OpKey getKey() {
            // Returns the same pair this op is put under in the constructor; change the two
            // together.
            return keyOf(Types.TIMESTAMP, Types.WEEK);
        }
    }

    public static final class AddTimeMinute extends AddOp {
        private static final long serialVersionUID = 1893843274229828870L;

        @Override
        protected Time evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            // The Time operand and minute interval pick the matching add overload; the result
            // stays a Time, as getType reports TIME.
            return add((Time) value0, (IntervalMinuteType.IntervalMinute) value1, config);
        }

        @Override
        public Type getType() {
            return Types.TIME;
        }

        @Override
        public OpKey getKey() {
            return keyOf(Types.TIME, Types.MINUTE);
        }
    }

    public static final class AddTimeSecond extends AddOp {
        private static final long serialVersionUID = 8805119117396525846L;

        @Override
        protected Time evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            // Seconds added to a Time keep the Time type.
            return add((Time) value0, (IntervalSecondType.IntervalSecond) value1, config);
        }

        @Override
        public Type getType() {
            return Types.TIME;
        }

        @Override
        public OpKey getKey() {
            return keyOf(Types.TIME, Types.SECOND);
        }
    }

    public static final class AddTimestampMonth extends AddOp {
        private static final long serialVersionUID = -4776079487160936946L;

        @Override
        protected Timestamp evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            // A TIMESTAMP plus months keeps the Timestamp type; the IntervalMonth cast selects the
            // month overload of add.
            return add((Timestamp) value0, (IntervalMonthType.IntervalMonth) value1, config);
        }

        @Override
        public Type getType() {
            return Types.TIMESTAMP;
        }

        @Override
        public OpKey getKey() {
            return keyOf(Types.TIMESTAMP, Types.MONTH);
        }
    }

    public static final class AddDateHour extends AddOp {
        private static final long serialVersionUID = 2215551283360749576L;

        @Override
        protected Timestamp evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            // A Date operand with an hour interval returns a Timestamp, because the result carries
            // a time of day; getType below must stay TIMESTAMP to agree with this return type.
            return add((Date) value0, (IntervalHourType.IntervalHour) value1, config);
        }

        @Override
        public Type getType() {
            return Types.TIMESTAMP;
        }

        @Override
        public OpKey getKey() {
            return keyOf(Types.DATE, Types.HOUR);
        }
    }

    public static final class AddTimestampMinute extends AddOp {
        private static final long serialVersionUID = -7990905719197110912L;

        @Override
        protected Timestamp evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            // Minute intervals on a Timestamp go through the minute overload of add and return a
            // Timestamp.
            return add((Timestamp) value0, (IntervalMinuteType.IntervalMinute) value1, config);
        }

        @Override
        public Type getType() {
            return Types.TIMESTAMP;
        }

        @Override
        public OpKey getKey() {
            return keyOf(Types.TIMESTAMP, Types.MINUTE);
        }
    }

    public static final class AddTimestampSecond extends AddOp {
        private static final long serialVersionUID = -2964572076341544607L;

        @Override
        protected Timestamp evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            return add((Timestamp) value0, (IntervalSecondType.IntervalSecond) value1, config);
        }

        @Override
        public Type getType() {
            return Types.TIMESTAMP;
        }

        @Override
        public OpKey getKey() {
            return keyOf(Types.TIMESTAMP, Types.SECOND);
        }
    }

    public static final class AddDateMinute extends AddOp {
        private static final long serialVersionUID = 2351493466386354153L;

        @Override
        protected Timestamp evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            // As in the hour case, a Date plus minutes is widened to a Timestamp result.
            return add((Date) value0, (IntervalMinuteType.IntervalMinute) value1, config);
        }

        @Override
        public Type getType() {
            return Types.TIMESTAMP;
        }

        @Override
        public OpKey getKey() {
            return keyOf(Types.DATE, Types.MINUTE);
        }
    }

    public static final class AddDateSecond extends AddOp {
        private static final long serialVersionUID = 8884801712093988480L;

        @Override
        protected Timestamp evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            // Seconds on a Date also give a Timestamp, matching the TIMESTAMP result type.
            return add((Date) value0, (IntervalSecondType.IntervalSecond) value1, config);
        }

        @Override
        public Type getType() {
            return Types.TIMESTAMP;
        }

        @Override
        public OpKey getKey() {
            return keyOf(Types.DATE, Types.SECOND);
        }
    }

    public static final class AddDateMonth extends AddOp {
        private static final long serialVersionUID = -2962703080908735345L;

        @Override
        protected Date evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            // Unlike hour, minute and second, a month interval leaves a Date operand as a Date.
            return add((Date) value0, (IntervalMonthType.IntervalMonth) value1, config);
        }

        @Override
        public Type getType() {
            return Types.DATE;
        }

        @Override
        public OpKey getKey() {
            return keyOf(Types.DATE, Types.MONTH);
        }
    }

    public static final class AddDateDay extends AddOp {
        private static final long serialVersionUID = 3493562109614173704L;

        @Override
        protected Date evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            // Day intervals also keep the Date type, so getType reports DATE.
            return add((Date) value0, (IntervalDayType.IntervalDay) value1, config);
        }

        @Override
        public Type getType() {
            return Types.DATE;
        }

        @Override
        public OpKey getKey() {
            return keyOf(Types.DATE, Types.DAY);
        }
    }

    public static final class AddTimeHour extends AddOp {
        private static final long serialVersionUID = 1948077869064557947L;

        @Override
        protected Time evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            // Hours added to a Time give a Time; this is one of the three interval units
            // registered for TIME.
            return add((Time) value0, (IntervalHourType.IntervalHour) value1, config);
        }

        @Override
        public Type getType() {
            return Types.TIME;
        }

        @Override
        public OpKey getKey() {
            // Must equal the pair passed to put for AddTimeHour in the constructor.
            return keyOf(Types.TIME, Types.HOUR);
        }
    }

    public static final class AddDateWeek extends AddOp {
        private static final long serialVersionUID = -8597821752423486041L;

        @Override
        protected Date evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            // Week intervals on a Date keep the Date type, matching the DATE result type.
            return add((Date) value0, (IntervalWeekType.IntervalWeek) value1, config);
        }

        @Override
        public Type getType() {
            return Types.DATE;
        }

        @Override
        public OpKey getKey() {
            return keyOf(Types.DATE, Types.WEEK);
        }
    }

    public static final class AddTimestampDay extends AddOp {
        private static final long serialVersionUID = -8376161028748709594L;

        @Override
        protected Timestamp evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            // TIMESTAMP plus DAY keeps the Timestamp type, as does each interval registered with a
            // TIMESTAMP left operand.
            return add((Timestamp) value0, (IntervalDayType.IntervalDay) value1, config);
        }

        @Override
        public Type getType() {
            return Types.TIMESTAMP;
        }

        @Override
        public OpKey getKey() {
            return keyOf(Types.TIMESTAMP, Types.DAY);
        }
    }

    public static final class AddTimestampYear extends AddOp {
        private static final long serialVersionUID = 8230140425439234766L;

        @Override
        protected Timestamp evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            // The IntervalYear cast selects the year overload of add; the result remains a
            // Timestamp.
            return add((Timestamp) value0, (IntervalYearType.IntervalYear) value1, config);
        }

        @Override
        public Type getType() {
            return Types.TIMESTAMP;
        }

        @Override
        public OpKey getKey() {
            return keyOf(Types.TIMESTAMP, Types.YEAR);
        }
    }

    public static final class AddDateYear extends AddOp {
        private static final long serialVersionUID = 4825061747731455384L;

        @Override
        protected Date evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            // DATE plus YEAR returns a Date, like the other registered DATE pairs whose unit is a
            // day or larger.
            return add((Date) value0, (IntervalYearType.IntervalYear) value1, config);
        }

        @Override
        public Type getType() {
            return Types.DATE;
        }

        @Override
        public OpKey getKey() {
            return keyOf(Types.DATE, Types.YEAR);
        }
    }

    public static final class AddTimestampHour extends AddOp {
        private static final long serialVersionUID = 4962644803820340565L;

        @Override
        protected Timestamp evalNonNullValue(@NonNull Object value0, @NonNull Object value1, ExprConfig config) {
            // A Timestamp plus hours stays a Timestamp; the HOUR pair is registered for all three
            // left types.
            return add((Timestamp) value0, (IntervalHourType.IntervalHour) value1, config);
        }

        @Override
        public Type getType() {
            return Types.TIMESTAMP;
        }

        @Override
        public OpKey getKey() {
            return keyOf(Types.TIMESTAMP, Types.HOUR);
        }
    }
}
