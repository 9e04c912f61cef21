package io.galronia.expr.runtime.op.date;

import io.galronia.expr.runtime.ExprConfig;
import io.galronia.expr.runtime.op.UnaryOp;

import java.util.Date;

/**
 * DAY_HOUR(t): the day of the month and the hour of a DATE or TIMESTAMP as one number, day * 100
 * + hour, as SQL's EXTRACT(DAY_HOUR FROM t) gives it: 514 for 2024-03-05 14:30:15.
 */
public abstract class DayHourFun extends UnaryOp {
    private static final long serialVersionUID = -657726022886463817L;

    /**
     * Returns "DAY_HOUR", as the expression parser reads it.
     */
    @Override
    public String getName() {
        return "DAY_HOUR";
    }

    /**
     * Returns the fields of a DATE, TIME or TIMESTAMP as read in the config's time zone, as one
     * number; a DATE has hour, minute and second 0.
     */
    protected static Integer extractDayHour(Date value, ExprConfig config) {
        // The static type is Date, so even a TIME goes through DayFun's Date variant, not its Time
        // one; day 31 hour 23 gives at most 3123.
        return DayFun.extractDay(value, config) * 100 + HourFun.extractHour(value, config);
    }
}
