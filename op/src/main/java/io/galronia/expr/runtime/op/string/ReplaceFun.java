package io.galronia.expr.runtime.op.string;

import io.galronia.expr.runtime.op.TertiaryOp;

/**
 * REPLACE(s, from, to): s with every occurrence of from replaced by to.
 */
public abstract class ReplaceFun extends TertiaryOp {
    private static final long serialVersionUID = -7336414954584499139L;

    /**
     * Returns "REPLACE", as the expression parser reads it.
     */
    @Override
    public String getName() {
        return "REPLACE";
    }

    /**
     * Returns null, the only value of Void.
     */
    protected static Object replace(Void value, Void from, Void to) {
        // This overload serves the NULL, NULL, NULL key, so REPLACE(NULL, NULL, NULL) evaluates to
        // null.
        return null;
    }

    /**
     * Returns value with each occurrence of from, left to right, replaced by to; an empty from
     * replaces nothing.
     */
    protected static String replace(String value, String from, String to) {
        // String.replace with an empty target would insert to before every character, so "abc"
        // would become "-a-b-c-". The guard returns value unchanged instead.
        return from.isEmpty() ? value : value.replace(from, to);
    }
}
