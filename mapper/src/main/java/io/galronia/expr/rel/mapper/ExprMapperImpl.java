package io.galronia.expr.rel.mapper;

import io.galronia.expr.rel.RelConfig;
import io.galronia.expr.runtime.expr.Expr;

import java.util.ArrayList;
import java.util.List;

/**
 * Expression mapper: a string is parsed with the config's parser, and an expression is written
 * back with its toString.
 */
public class ExprMapperImpl implements ExprMapper {
    /**
     * Null gives null; a malformed string throws the parser's IllegalArgumentException.
     */
    @Override
    public Expr fromString(String expr, RelConfig config) {
        if (expr == null) {
            return null;
        }

        // The parser is looked up from the config on each call, so one instance serves any number
        // of configs.
        return config.getExprParser().parse(expr);
    }

    /**
     * Null gives null.
     */
    @Override
    public String toString(Expr expr) {
        if (expr == null) {
            return null;
        }

        // This string is what goes into a DTO, and the tests expect a parsed string to print back
        // as written.
        return expr.toString();
    }

    /**
     * A null list gives null; otherwise each string is parsed in turn, a null item to null.
     */
    @Override
    public List<Expr> fromStringList(List<String> exprs, RelConfig config) {
        if (exprs == null) {
            return null;
        }

        // Always a new list, in the input's order, with null items kept as null.
        List<Expr> list = new ArrayList<>(exprs.size());
        for (String expr : exprs) {
            list.add(fromString(expr, config));
        }

        return list;
    }

    /**
     * A null list gives null; otherwise each expression is written in turn, a null item to null.
     */
    @Override
    public List<String> toStringList(List<Expr> exprs) {
        if (exprs == null) {
            return null;
        }

        List<String> list = new ArrayList<>(exprs.size());
        for (Expr expr : exprs) {
            list.add(toString(expr));
        }

        return list;
    }
}
