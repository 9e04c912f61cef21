package io.galronia.expr.runtime.op.date;

import io.galronia.expr.runtime.ExprConfig;
import io.galronia.expr.runtime.op.UnaryOp;

import java.util.Date;

/**
 * DAY_MINUTE(t): the day, hour and minute of a DATE or TIMESTAMP as one number, as SQL's
 * EXTRACT(DAY_MINUTE FROM t) gives it: 51430 for 2024-03-05 14:30:15.
 */
public abstract class DayMinuteFun extends UnaryOp {
    private static final long serialVersionUID = 6508458130596865739L;

    /**
     * Returns "DAY_MINUTE", as the expression parser reads it.
     */
    @Override
    public String getName() {
        return "DAY_MINUTE";
    }

    /**
     * Returns the fields of a DATE, TIME or TIMESTAMP as read in the config's time zone, as one
     * number; a DATE has hour, minute and second 0.
     */
    protected static Integer extractDayMinute(Date value, ExprConfig config) {
        // 514 * 100 + 30 is 51430; the largest result, 312359, fits an int easily.
        return DayHourFun.extractDayHour(value, config) * 100 + config.toLocalDateTime(value).getMinute();
    }
}
