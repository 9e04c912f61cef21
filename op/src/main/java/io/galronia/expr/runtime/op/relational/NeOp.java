package io.galronia.expr.runtime.op.relational;

import io.galronia.expr.common.type.Type;
import io.galronia.expr.common.type.Types;
import io.galronia.expr.runtime.ExprConfig;
import io.galronia.expr.runtime.op.BinaryOp;

import java.util.Arrays;
import java.util.Date;

/**
 * "a <> b": whether a differs from b, for two values of one type in their natural
 * order: numbers by value (a DECIMAL regardless of its scale), false before true, strings by
 * compareTo, and DATE, TIME and TIMESTAMP values by the instant they hold.
 * Two BYTES values differ unless their contents are equal.
 */
public abstract class NeOp extends BinaryOp {
    private static final long serialVersionUID = -3962273952480540936L;

    /**
     * Returns "<>", as the expression parser reads it.
     */
    @Override
    public String getName() {
        return "<>";
    }

    /**
     * Returns BOOL, whatever the operands.
     */
    @Override
    public Type getType() {
        return Types.BOOL;
    }

    /**
     * Returns whether value0 differs from value1 in their natural order.
     */
    protected static <T extends Comparable<? super T>> Boolean ne(T value0, T value1) {
        // compareTo is used rather than equals, so DECIMAL 2.0 and 2.00 do not differ, although
        // BigDecimal.equals would tell them apart.
        return value0.compareTo(value1) != 0;
    }

    /**
     * Returns {@code value0 != value1} for INT and LONG values.
     */
    protected static Boolean ne(long value0, long value1) {
        // INT values widen to long, so 5 and 5L do not differ.
        return value0 != value1;
    }

    /**
     * Returns {@code value0 != value1} for FLOAT and DOUBLE values, as Java gives it: -0.0
     * equals 0.0, and NaN is unequal to every value, itself included.
     */
    protected static Boolean ne(double value0, double value1) {
        // With NaN on either side the result is true, even NaN <> NaN, while -0.0 <> 0.0 is false.
        return value0 != value1;
    }

    /**
     * Returns whether the DATE, TIME or TIMESTAMP value0 is another instant than value1, a
     * TIMESTAMP's nanoseconds included. The config's time zone does not alter the order of
     * instants, so the values are compared as they are, even across a daylight saving change.
     */
    protected static Boolean ne(Date value0, Date value1, ExprConfig config) {
        return ne(value0, value1);
    }

    /**
     * Returns whether the byte arrays differ in length or in any byte.
     */
    protected static Boolean ne(byte[] value0, byte[] value1) {
        // A byte array is not Comparable, so BYTES need this overload; Arrays.equals compares
        // contents, not identity.
        return !Arrays.equals(value0, value1);
    }
}
