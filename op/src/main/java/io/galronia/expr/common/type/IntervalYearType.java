package io.galronia.expr.common.type;

import java.time.temporal.ChronoUnit;

/**
 * The YEAR interval type, {@link Types#YEAR}: its values count years.
 */
public final class IntervalYearType extends IntervalType {
    /**
     * Package-private, so the only instance is the one that Types holds as YEAR.
     */
    IntervalYearType() {
        super("YEAR", ChronoUnit.YEARS);
    }

    /**
     * An amount of years; negative goes back in time.
     */
    public static final class IntervalYear extends Interval {
        private static final long serialVersionUID = 7418233946105563310L;

        public IntervalYear(long amount) {
            super(amount);
        }

        @Override
        public IntervalType getType() {
            // The shared constant, so that Types.of gives this value the very type that ops are
            // registered under.
            return Types.YEAR;
        }
    }
}
