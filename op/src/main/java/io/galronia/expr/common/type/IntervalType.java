package io.galronia.expr.common.type;

import java.io.Serializable;
import java.time.temporal.ChronoUnit;

/**
 * An interval type: its values are amounts of one time unit, such as 3 hours.
 */
public abstract class IntervalType extends Type {
    private final ChronoUnit unit;

    /**
     * Package-private, so interval types are only the subclasses in this package, each made once
     * by Types.
     */
    IntervalType(String name, ChronoUnit unit) {
        super(name);
        this.unit = unit;
    }

    /**
     * Returns the unit that this type's amounts count.
     */
    public ChronoUnit getUnit() {
        return unit;
    }

    /**
     * A value of an interval type: a whole amount of its type's unit, which may be negative.
     */
    public abstract static class Interval implements Serializable {
        private static final long serialVersionUID = 2034522463372951707L;

        /**
         * Only the count is stored; its unit comes from getType().getUnit(), so the value's class
         * fixes the unit.
         */
        private final long amount;

        protected Interval(long amount) {
            this.amount = amount;
        }

        /**
         * Returns the amount of the unit; negative for an interval that goes back in time.
         */
        public long getAmount() {
            return amount;
        }

        /**
         * Returns the interval type of this value, one of Types.YEAR to Types.SECOND.
         */
        public abstract IntervalType getType();
    }
}
