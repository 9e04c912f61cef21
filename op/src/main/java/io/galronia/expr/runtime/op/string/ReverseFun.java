package io.galronia.expr.runtime.op.string;

import io.galronia.expr.runtime.op.UnaryOp;

/**
 * REVERSE(s): the characters of s in reverse order.
 */
public abstract class ReverseFun extends UnaryOp {
    private static final long serialVersionUID = -6250696927363803872L;

    /**
     * Returns "REVERSE", as the expression parser reads it.
     */
    @Override
    public String getName() {
        return "REVERSE";
    }

    /**
     * Returns the characters of value in reverse order; a surrogate pair stays in order.
     */
    protected static String reverse(String value) {
        // StringBuilder.reverse keeps surrogate pairs together, so no lone surrogates appear. A
        // combining mark is still moved away from its base character.
        return new StringBuilder(value).reverse().toString();
    }
}
