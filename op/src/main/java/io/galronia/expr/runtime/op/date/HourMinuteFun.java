package io.galronia.expr.runtime.op.date;

import io.galronia.expr.runtime.ExprConfig;
import io.galronia.expr.runtime.op.UnaryOp;

import java.util.Date;

/**
 * HOUR_MINUTE(t): the hour and minute of a TIME, DATE or TIMESTAMP as one number, hour * 100 +
 * minute, as SQL's EXTRACT(HOUR_MINUTE FROM t) gives it: 1430 for 14:30:15.
 */
public abstract class HourMinuteFun extends UnaryOp {
    private static final long serialVersionUID = 1536996804539009402L;

    /**
     * Returns "HOUR_MINUTE", as the expression parser reads it.
     */
    @Override
    public String getName() {
        return "HOUR_MINUTE";
    }

    /**
     * Returns the fields of a DATE, TIME or TIMESTAMP as read in the config's time zone, as one
     * number; a DATE has hour, minute and second 0.
     */
    protected static Integer extractHourMinute(Date value, ExprConfig config) {
        // 14 * 100 + 30 is 1430; the largest result is 2359.
        return HourFun.extractHour(value, config) * 100 + config.toLocalDateTime(value).getMinute();
    }
}
