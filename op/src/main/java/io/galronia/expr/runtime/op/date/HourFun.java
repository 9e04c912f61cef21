package io.galronia.expr.runtime.op.date;

import io.galronia.expr.runtime.ExprConfig;
import io.galronia.expr.runtime.op.UnaryOp;

import java.time.LocalDateTime;
import java.util.Date;

/**
 * HOUR(t): the hour of the day, 0 to 23, as SQL's EXTRACT(HOUR FROM t) gives it, of a TIME,
 * TIMESTAMP or date string; a DATE has hour 0.
 */
public abstract class HourFun extends UnaryOp {
    private static final long serialVersionUID = -1527922147006545895L;

    /**
     * Returns "HOUR", as the expression parser reads it.
     */
    @Override
    public String getName() {
        return "HOUR";
    }

    /**
     * Returns null, the only value of Void.
     */
    protected static Integer extractHour(Void value, ExprConfig config) {
        // This overload takes an operand whose type is only null.
        return null;
    }

    /**
     * Returns the hour of a string read in the config's format, where a date alone is
     * at midnight; null when the string does not match the format.
     */
    protected static Integer extractHour(String value, ExprConfig config) {
        LocalDateTime dateTime = config.parseDateTime(value);
        // A null from parseDateTime, a string not in the format, gives null, not an error.
        return dateTime == null ? null : dateTime.getHour();
    }

    /**
     * Returns the hour of a DATE, TIME or TIMESTAMP as read in the config's time zone;
     * a DATE is at midnight.
     */
    protected static Integer extractHour(Date value, ExprConfig config) {
        // There is no Time overload, so a TIME comes here as a java.util.Date, and its hour is
        // read in the config's zone.
        LocalDateTime dateTime = config.toLocalDateTime(value);
        return dateTime.getHour();
    }
}
