package io.galronia.expr.runtime.op.date;

import io.galronia.expr.runtime.ExprConfig;
import io.galronia.expr.runtime.op.UnaryOp;

import java.sql.Time;
import java.time.LocalDateTime;
import java.util.Date;

/**
 * YEAR(t): the year, as SQL's EXTRACT(YEAR FROM t) gives it, of a DATE, TIMESTAMP or date
 * string. A TIME has no year: null.
 */
public abstract class YearFun extends UnaryOp {
    private static final long serialVersionUID = -6809593273614613182L;

    /**
     * Returns "YEAR", as the expression parser reads it.
     */
    @Override
    public String getName() {
        return "YEAR";
    }

    /**
     * Returns null, the only value of Void.
     */
    protected static Integer extractYear(Void value, ExprConfig config) {
        // This overload takes an operand whose type is only null.
        return null;
    }

    /**
     * Returns null: a TIME has no date part, so it has no year.
     */
    protected static Integer extractYear(Time value, ExprConfig config) {
        // As java.sql.Time is a java.util.Date, this overload keeps a TIME away from the Date
        // variant.
        return null;
    }

    /**
     * Returns the year of a string read in the config's format, where a date alone is
     * at midnight; null when the string does not match the format.
     */
    protected static Integer extractYear(String value, ExprConfig config) {
        LocalDateTime dateTime = config.parseDateTime(value);
        // This is the calendar year, not the week-based year, so 2024-12-30 gives 2024 while WEEK
        // gives 1.
        return dateTime == null ? null : dateTime.getYear();
    }

    /**
     * Returns the year of a DATE or TIMESTAMP as read in the config's time zone;
     * a DATE is at midnight.
     */
    protected static Integer extractYear(Date value, ExprConfig config) {
        LocalDateTime dateTime = config.toLocalDateTime(value);
        // The zone can move the year: 2024-12-31T23:30Z read in UTC+1 gives 2025.
        return dateTime.getYear();
    }
}
