package io.galronia.expr.common.type;

import java.time.temporal.ChronoUnit;

/**
 * The SECOND interval type, {@link Types#SECOND}: its values count seconds.
 */
public final class IntervalSecondType extends IntervalType {
    /**
     * Package-private, so the only instance is the one that Types holds as SECOND.
     */
    IntervalSecondType() {
        super("SECOND", ChronoUnit.SECONDS);
    }

    /**
     * An amount of seconds; negative goes back in time.
     */
    public static final class IntervalSecond extends Interval {
        private static final long serialVersionUID = 1469913000518617045L;

        public IntervalSecond(long amount) {
            super(amount);
        }

        @Override
        public IntervalType getType() {
            // The shared constant, so that Types.of gives this value the very type that ops are
            // registered under.
            return Types.SECOND;
        }
    }
}
