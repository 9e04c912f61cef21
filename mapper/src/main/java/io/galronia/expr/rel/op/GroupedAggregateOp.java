package io.galronia.expr.rel.op;

import io.galronia.expr.rel.RelOp;
import io.galronia.expr.runtime.expr.Expr;

import java.util.List;

/**
 * Aggregates the tuples of each group, the tuples that agree in the group columns, into one.
 */
public class GroupedAggregateOp implements RelOp {
    private final int[] groupIndices;
    private final List<Expr> aggList;

    /**
     * Keeps the given array as it is; a caller that goes on changing it copies it first.
     */
    public GroupedAggregateOp(int[] groupIndices, List<Expr> aggList) {
        // RelOpMapperImpl copies the index array into and out of this op, so a DTO and an op never
        // share one.
        this.groupIndices = groupIndices;
        this.aggList = aggList;
    }

    /**
     * Returns the indices of the group columns, the op's own array; may be null.
     */
    public int[] getGroupIndices() {
        return groupIndices;
    }

    /**
     * Returns the aggregate expressions; may be null.
     */
    public List<Expr> getAggList() {
        return aggList;
    }
}
