package io.galronia.expr.rel.op;

import io.galronia.expr.rel.RelOp;
import io.galronia.expr.runtime.expr.Expr;

import java.util.List;

/**
 * Aggregates all tuples into one, with a value for each aggregate expression.
 */
public class UngroupedAggregateOp implements RelOp {
    private final List<Expr> aggList;

    /**
     * The list is kept as given; its items are null where the DTO had null strings.
     */
    public UngroupedAggregateOp(List<Expr> aggList) {
        this.aggList = aggList;
    }

    /**
     * Returns the aggregate expressions; may be null.
     */
    public List<Expr> getAggList() {
        return aggList;
    }
}
