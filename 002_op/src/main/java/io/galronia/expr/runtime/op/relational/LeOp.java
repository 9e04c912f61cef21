package io.galronia.expr.runtime.op.relational;

import io.galronia.expr.common.type.Type;
import io.galronia.expr.common.type.Types;
import io.galronia.expr.runtime.ExprConfig;
import io.galronia.expr.runtime.op.BinaryOp;

import java.util.Date;

/**
 * "a <= b": whether a comes before b or equals it, for two values of one type in their natural
 * order: numbers by value (a DECIMAL regardless of its scale), false before true, strings by
 * compareTo, and DATE, TIME and TIMESTAMP values as read in ExprConfig's time zone.
 */
public abstract class LeOp extends BinaryOp {
    private static final long serialVersionUID = 4044281553823190237L;

    /**
     * Returns "<=", as the expression parser reads it.
     */
    @Override
    public String getName() {
        return "<=";
    }

    /**
     * Returns BOOL, whatever the operands.
     */
    @Override
    public Type getType() {
        return Types.BOOL;
    }

    /**
     * Returns whether value0 comes before or equals value1 in their natural order.
     */
    protected static <T extends Comparable<? super T>> Boolean le(T value0, T value1) {
        return value0.compareTo(value1) <= 0;
    }

    /**
     * Returns whether the DATE, TIME or TIMESTAMP value0 comes before or equals value1, both read in the
     * config's time zone.
     */
    protected static Boolean le(Date value0, Date value1, ExprConfig config) {
        return le(config.toLocalDateTime(value0), config.toLocalDateTime(value1));
    }
}
