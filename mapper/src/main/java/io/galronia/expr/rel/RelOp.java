package io.galronia.expr.rel;

/**
 * A relational op: a step of a plan over tuples, such as a filter or a projection.
 */
public interface RelOp {
}
