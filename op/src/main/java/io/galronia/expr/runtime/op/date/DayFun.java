package io.galronia.expr.runtime.op.date;

import io.galronia.expr.runtime.ExprConfig;
import io.galronia.expr.runtime.op.UnaryOp;

import java.sql.Time;
import java.time.LocalDateTime;
import java.util.Date;

/**
 * DAY(t): the day of the month, 1 to 31, as SQL's EXTRACT(DAY FROM t) gives it, of a DATE,
 * TIMESTAMP or date string. A TIME has no day: null.
 */
public abstract class DayFun extends UnaryOp {
    private static final long serialVersionUID = -3255267875378578193L;

    /**
     * Returns "DAY", as the expression parser reads it.
     */
    @Override
    public String getName() {
        return "DAY";
    }

    /**
     * Returns null, the only value of Void.
     */
    protected static Integer extractDay(Void value, ExprConfig config) {
        // This overload takes an operand whose type is only null.
        return null;
    }

    /**
     * Returns null: a TIME has no date part, so it has no day of the month.
     */
    protected static Integer extractDay(Time value, ExprConfig config) {
        // java.sql.Time is a java.util.Date, so without this more specific overload a TIME would
        // reach the Date variant and give the day of its stored date.
        return null;
    }

    /**
     * Returns the day of the month of a string read in the config's format, where a date alone is
     * at midnight; null when the string does not match the format.
     */
    protected static Integer extractDay(String value, ExprConfig config) {
        LocalDateTime dateTime = config.parseDateTime(value);
        // A null from parseDateTime means the string did not match, and DAY gives null rather than
        // an error.
        return dateTime == null ? null : dateTime.getDayOfMonth();
    }

    /**
     * Returns the day of the month of a DATE or TIMESTAMP as read in the config's time zone;
     * a DATE is at midnight.
     */
    protected static Integer extractDay(Date value, ExprConfig config) {
        // The day depends on the zone: 2024-03-05T23:30Z read in UTC+2 is day 6.
        LocalDateTime dateTime = config.toLocalDateTime(value);
        return dateTime.getDayOfMonth();
    }
}
