package io.galronia.expr.rel.op;

import io.galronia.expr.rel.RelOp;
import io.galronia.expr.runtime.expr.Expr;

import java.util.List;

/**
 * Maps each tuple to a new one with the value of each projection expression.
 */
public class ProjectOp implements RelOp {
    private final List<Expr> projects;

    /**
     * The list is kept as given; its order is the order of the output columns.
     */
    public ProjectOp(List<Expr> projects) {
        this.projects = projects;
    }

    /**
     * Returns the projection expressions, one per output column; may be null.
     */
    public List<Expr> getProjects() {
        return projects;
    }
}
