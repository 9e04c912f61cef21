package io.galronia.expr.common.type;

import java.time.temporal.ChronoUnit;

/**
 * The MINUTE interval type, {@link Types#MINUTE}: its values count minutes.
 */
public final class IntervalMinuteType extends IntervalType {
    /**
     * Package-private, so the only instance is the one that Types holds as MINUTE.
     */
    IntervalMinuteType() {
        super("MINUTE", ChronoUnit.MINUTES);
    }

    /**
     * An amount of minutes; negative goes back in time.
     */
    public static final class IntervalMinute extends Interval {
        private static final long serialVersionUID = -6077402389861412455L;

        public IntervalMinute(long amount) {
            super(amount);
        }

        @Override
        public IntervalType getType() {
            // The shared constant, so that Types.of gives this value the very type that ops are
            // registered under.
            return Types.MINUTE;
        }
    }
}
