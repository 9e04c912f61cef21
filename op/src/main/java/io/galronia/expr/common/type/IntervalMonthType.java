package io.galronia.expr.common.type;

import java.time.temporal.ChronoUnit;

/**
 * The MONTH interval type, {@link Types#MONTH}: its values count months.
 */
public final class IntervalMonthType extends IntervalType {
    /**
     * Package-private, so the only instance is the one that Types holds as MONTH.
     */
    IntervalMonthType() {
        super("MONTH", ChronoUnit.MONTHS);
    }

    /**
     * An amount of months; negative goes back in time.
     */
    public static final class IntervalMonth extends Interval {
        private static final long serialVersionUID = -2964815573008176492L;

        public IntervalMonth(long amount) {
            super(amount);
        }

        @Override
        public IntervalType getType() {
            // The shared constant, so that Types.of gives this value the very type that ops are
            // registered under.
            return Types.MONTH;
        }
    }
}
