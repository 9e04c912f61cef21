package io.galronia.expr.common.type;

import java.time.temporal.ChronoUnit;

/**
 * The HOUR interval type, {@link Types#HOUR}: its values count hours.
 */
public final class IntervalHourType extends IntervalType {
    /**
     * Package-private, so the only instance is the one that Types holds as HOUR.
     */
    IntervalHourType() {
        super("HOUR", ChronoUnit.HOURS);
    }

    /**
     * An amount of hours; negative goes back in time.
     */
    public static final class IntervalHour extends Interval {
        private static final long serialVersionUID = 3650371259460187022L;

        public IntervalHour(long amount) {
            super(amount);
        }

        @Override
        public IntervalType getType() {
            // The shared constant, so that Types.of gives this value the very type that ops are
            // registered under.
            return Types.HOUR;
        }
    }
}
