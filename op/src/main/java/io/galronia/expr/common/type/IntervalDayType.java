package io.galronia.expr.common.type;

import java.time.temporal.ChronoUnit;

/**
 * The DAY interval type, {@link Types#DAY}: its values count days.
 */
public final class IntervalDayType extends IntervalType {
    /**
     * Package-private, so only this package builds the type; IntervalDay values report Types.DAY
     * as theirs.
     */
    IntervalDayType() {
        super("DAY", ChronoUnit.DAYS);
    }

    /**
     * An amount of days; negative goes back in time.
     */
    public static final class IntervalDay extends Interval {
        /**
         * Changing it stops IntervalDay values serialized before the change from being read back.
         */
        private static final long serialVersionUID = -803174206561195393L;

        public IntervalDay(long amount) {
            super(amount);
        }

        @Override
        public IntervalType getType() {
            return Types.DAY;
        }
    }
}
