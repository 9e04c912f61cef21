package io.galronia.expr.runtime.op.date;

import io.galronia.expr.runtime.ExprConfig;
import io.galronia.expr.runtime.op.UnaryOp;

import java.sql.Time;
import java.time.LocalDateTime;
import java.time.temporal.IsoFields;
import java.util.Date;

/**
 * WEEK(t): the ISO 8601 week of the year, 1 to 53, as SQL's EXTRACT(WEEK FROM t) gives it, of a
 * DATE, TIMESTAMP or date string; weeks start on Monday, and week 1 holds the year's first
 * Thursday, so 2024-12-30 is in week 1. A TIME has no week: null.
 */
public abstract class WeekFun extends UnaryOp {
    private static final long serialVersionUID = -2660711243359212642L;

    /**
     * Returns "WEEK", as the expression parser reads it.
     */
    @Override
    public String getName() {
        return "WEEK";
    }

    /**
     * Returns null, the only value of Void.
     */
    protected static Integer extractWeek(Void value, ExprConfig config) {
        // This overload takes an operand whose type is only null.
        return null;
    }

    /**
     * Returns null: a TIME has no date part, so it has no ISO week of the year.
     */
    protected static Integer extractWeek(Time value, ExprConfig config) {
        // It must stay more specific than the Date overload, or a java.sql.Time, being a
        // java.util.Date, would get a week.
        return null;
    }

    /**
     * Returns the ISO week of the year of a string read in the config's format, where a date alone is
     * at midnight; null when the string does not match the format.
     */
    protected static Integer extractWeek(String value, ExprConfig config) {
        LocalDateTime dateTime = config.parseDateTime(value);
        // The week-based year can differ from the calendar year: 2021-01-01 is in week 53, of
        // 2020, and 2024-12-30 is in week 1, of 2025.
        return dateTime == null ? null : dateTime.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
    }

    /**
     * Returns the ISO week of the year of a DATE or TIMESTAMP as read in the config's time zone;
     * a DATE is at midnight.
     */
    protected static Integer extractWeek(Date value, ExprConfig config) {
        LocalDateTime dateTime = config.toLocalDateTime(value);
        // The zone picks the date, so an instant late on a Sunday in one zone can fall in the next
        // week in a zone further east.
        return dateTime.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
    }
}
