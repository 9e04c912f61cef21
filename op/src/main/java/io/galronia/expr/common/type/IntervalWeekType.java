package io.galronia.expr.common.type;

import java.time.temporal.ChronoUnit;

/**
 * The WEEK interval type, {@link Types#WEEK}: its values count weeks.
 */
public final class IntervalWeekType extends IntervalType {
    /**
     * Package-private, so the only instance is the one that Types holds as WEEK.
     */
    IntervalWeekType() {
        super("WEEK", ChronoUnit.WEEKS);
    }

    /**
     * An amount of weeks; negative goes back in time.
     */
    public static final class IntervalWeek extends Interval {
        private static final long serialVersionUID = 5129704830572236818L;

        public IntervalWeek(long amount) {
            super(amount);
        }

        @Override
        public IntervalType getType() {
            // The shared constant, so that Types.of gives this value the very type that ops are
            // registered under.
            return Types.WEEK;
        }
    }
}
