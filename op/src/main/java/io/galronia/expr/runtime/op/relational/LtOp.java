package io.galronia.expr.runtime.op.relational;

import io.galronia.expr.common.type.Type;
import io.galronia.expr.common.type.Types;
import io.galronia.expr.runtime.ExprConfig;
import io.galronia.expr.runtime.op.BinaryOp;

import java.util.Date;

/**
 * "a < b": whether a comes before b, for two values of one type in their natural
 * order: numbers by value (a DECIMAL regardless of its scale), false before true, strings by
 * compareTo, and DATE, TIME and TIMESTAMP values by the instant they hold.
 */
public abstract class LtOp extends BinaryOp {
    private static final long serialVersionUID = -5233149806777194386L;

    /**
     * Returns "<", as the expression parser reads it.
     */
    @Override
    public String getName() {
        return "<";
    }

    /**
     * Returns BOOL, whatever the operands.
     */
    @Override
    public Type getType() {
        return Types.BOOL;
    }

    /**
     * Returns whether value0 comes before value1 in their natural order.
     */
    protected static <T extends Comparable<? super T>> Boolean lt(T value0, T value1) {
        // compareTo ignores a DECIMAL's scale, so 2.0 < 2.00 is false; Boolean orders false before
        // true.
        return value0.compareTo(value1) < 0;
    }

    /**
     * Returns {@code value0 < value1} for INT and LONG values.
     */
    protected static Boolean lt(long value0, long value1) {
        // Both INT and LONG values use this overload, as an int widens to long without loss.
        return value0 < value1;
    }

    /**
     * Returns {@code value0 < value1} for FLOAT and DOUBLE values, as Java gives it: -0.0
     * equals 0.0, and NaN is neither below nor equal to any value.
     */
    protected static Boolean lt(double value0, double value1) {
        // A FLOAT widens to double exactly; -0.0 < 0.0 is false, as is any comparison with NaN.
        return value0 < value1;
    }

    /**
     * Returns whether the DATE, TIME or TIMESTAMP value0 is an earlier instant than value1, a
     * TIMESTAMP's nanoseconds included. The config's time zone does not alter the order of
     * instants, so the values are compared as they are, even across a daylight saving change.
     */
    protected static Boolean lt(Date value0, Date value1, ExprConfig config) {
        // This resolves to the generic lt with T as java.util.Date; the order comes from value0's
        // compareTo.
        return lt(value0, value1);
    }
}
