package io.galronia.expr.rel.mapper;

import io.galronia.expr.rel.RelConfig;
import io.galronia.expr.runtime.expr.Expr;

import java.util.List;

import org.mapstruct.Context;
import org.mapstruct.Mapper;

/**
 * Converts expressions to and from their string form, one at a time or a list item by item; the
 * strings are parsed under the given config.
 */
@Mapper
public interface ExprMapper {
    /**
     * The config is a MapStruct context parameter: it is passed down to each call, never mapped
     * itself.
     */
    Expr fromString(String expr, @Context RelConfig config);

    String toString(Expr expr);

    List<Expr> fromStringList(List<String> exprs, @Context RelConfig config);

    List<String> toStringList(List<Expr> exprs);
}
