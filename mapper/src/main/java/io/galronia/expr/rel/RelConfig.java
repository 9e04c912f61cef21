package io.galronia.expr.rel;

import io.galronia.expr.runtime.expr.ExprParser;

/**
 * What mapping DTOs to relational ops needs: the parser of their expression strings.
 */
public class RelConfig {
    /**
     * The config with the standard expression parser.
     */
    public static final RelConfig DEFAULT = new RelConfig(new ExprParser());

    private final ExprParser exprParser;

    /**
     * The parser is kept as given; the mappers call it for every non-null expression string.
     */
    public RelConfig(ExprParser exprParser) {
        this.exprParser = exprParser;
    }

    /**
     * Returns the parser that reads expression strings into expressions.
     */
    public ExprParser getExprParser() {
        return exprParser;
    }
}
