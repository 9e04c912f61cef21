package io.galronia.expr.runtime.op.date;

import io.galronia.expr.runtime.ExprConfig;
import io.galronia.expr.runtime.op.UnaryOp;

import java.util.Date;

/**
 * DAY_SECOND(t): the day, hour, minute and second of a DATE or TIMESTAMP as one number, as SQL's
 * EXTRACT(DAY_SECOND FROM t) gives it: 5143015 for 2024-03-05 14:30:15.
 */
public abstract class DaySecondFun extends UnaryOp {
    private static final long serialVersionUID = 5879272291803640654L;

    /**
     * Returns "DAY_SECOND", as the expression parser reads it.
     */
    @Override
    public String getName() {
        return "DAY_SECOND";
    }

    /**
     * Returns the fields of a DATE, TIME or TIMESTAMP as read in the config's time zone, as one
     * number; a DATE has hour, minute and second 0.
     */
    protected static Integer extractDaySecond(Date value, ExprConfig config) {
        // 51430 * 100 + 15 is 5143015; the largest result, 31235959, stays below
        // Integer.MAX_VALUE.
        return DayMinuteFun.extractDayMinute(value, config) * 100 + config.toLocalDateTime(value).getSecond();
    }
}
