package io.galronia.expr.rel.op;

import io.galronia.expr.rel.RelOp;
import io.galronia.expr.runtime.expr.Expr;

/**
 * Keeps the tuples for which the filter expression is true.
 */
public class FilterOp implements RelOp {
    private final Expr filter;

    /**
     * The filter is kept as given; a null filter maps to a null DTO string.
     */
    public FilterOp(Expr filter) {
        this.filter = filter;
    }

    /**
     * Returns the filter expression, which may be null.
     */
    public Expr getFilter() {
        return filter;
    }
}
