package io.galronia.expr.runtime.op.interval;

import io.galronia.expr.common.type.IntervalDayType;
import io.galronia.expr.common.type.IntervalMonthType;
import io.galronia.expr.common.type.IntervalType.Interval;
import io.galronia.expr.common.type.IntervalWeekType;
import io.galronia.expr.common.type.IntervalYearType;
import io.galronia.expr.runtime.ExprConfig;
import io.galronia.expr.runtime.op.BinaryOp;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;

/**
 * "t + i": a DATE, TIME or TIMESTAMP plus an interval of years, months, weeks, days, hours,
 * minutes or seconds. Days and longer units are added to the date as it is read in ExprConfig's
 * time zone; hours, minutes and seconds to the instant, or to a TIME's time of day. Adding months
 * or years to the end of a month gives the end of the resulting month when it is shorter, so
 * 2024-01-31 plus one month is 2024-02-29.
 */
public abstract class AddOp extends BinaryOp {
    private static final long serialVersionUID = -6239724415127598311L;

    /**
     * Returns "+", as the expression parser reads it.
     */
    @Override
    public String getName() {
        return "+";
    }

    /**
     * Returns the timestamp plus the interval. Hours, minutes and seconds are added to the instant,
     * so 1 hour is 1 hour even across a daylight saving change; days and longer units to the date
     * as it is read in the config's time zone, at the same time of day.
     */
    protected static Timestamp add(Timestamp value, Interval interval, ExprConfig config) {
        ChronoUnit unit = interval.getType().getUnit();
        // Instant.plus accepts no unit longer than a day, so months and years throw
        // UnsupportedTemporalTypeException there; all date-based units are sent through the local
        // date-time.
        if (unit.isTimeBased()) {
            // The instant keeps the timestamp's nanoseconds, and Timestamp.from carries them over.
            return Timestamp.from(value.toInstant().plus(interval.getAmount(), unit));
        }
        // LocalDateTime.plus clamps the day of the month, which gives the end-of-month rule:
        // 2024-01-31 plus one month is 2024-02-29.
        return Timestamp.from(config.toInstant(config.toLocalDateTime(value).plus(interval.getAmount(), unit)));
    }

    /**
     * Returns the time of day plus the interval of hours, minutes or seconds; the result wraps
     * around midnight, so 23:00:00 plus 2 hours is 01:00:00.
     */
    protected static Time add(Time value, Interval interval, ExprConfig config) {
        // LocalTime.plus wraps modulo 24 hours, and throws UnsupportedTemporalTypeException for
        // days or longer, so only hour, minute and second intervals work on a TIME.
        LocalTime time = config.toLocalDateTime(value).toLocalTime()
            .plus(interval.getAmount(), interval.getType().getUnit());
        // The date part is dropped: the result is that time of day on 1970-01-01 as read in the
        // config's zone.
        return new Time(config.toInstant(time.atDate(LocalDate.EPOCH)).toEpochMilli());
    }

    /**
     * Returns the date, at midnight, plus the interval as a timestamp, since hours, minutes and
     * seconds give a time of day.
     */
    protected static Timestamp add(Date value, Interval interval, ExprConfig config) {
        // This gives a timestamp, which the interval-specific overloads below turn back into a
        // date.
        return add(new Timestamp(value.getTime()), interval, config);
    }

    /**
     * Returns the date plus the years, still a date.
     */
    protected static Date add(Date value, IntervalYearType.IntervalYear interval, ExprConfig config) {
        // The cast picks the Interval overload; without it Java would pick this more specific one,
        // and the method would call itself.
        return new Date(add(value, (Interval) interval, config).getTime());
    }

    /**
     * Returns the date plus the months, still a date.
     */
    protected static Date add(Date value, IntervalMonthType.IntervalMonth interval, ExprConfig config) {
        // As above, the cast sends the call to the Timestamp-returning overload.
        return new Date(add(value, (Interval) interval, config).getTime());
    }

    /**
     * Returns the date plus the weeks, still a date.
     */
    protected static Date add(Date value, IntervalWeekType.IntervalWeek interval, ExprConfig config) {
        // A week is added as 7 days to the local date, so the result is midnight again in the
        // config's zone.
        return new Date(add(value, (Interval) interval, config).getTime());
    }

    /**
     * Returns the date plus the days, still a date.
     */
    protected static Date add(Date value, IntervalDayType.IntervalDay interval, ExprConfig config) {
        // Days are date-based, so a daylight saving change does not shift the result off midnight.
        return new Date(add(value, (Interval) interval, config).getTime());
    }
}
