package io.galronia.expr.runtime.op.string;

import io.galronia.expr.runtime.op.BinaryOp;

import java.util.regex.Pattern;

/**
 * MATCHES(s, regex): whether the whole string matches a Java regular expression.
 */
public abstract class MatchesFun extends BinaryOp {
    private static final long serialVersionUID = -875029494422865447L;

    /**
     * Returns "MATCHES", as the expression parser reads it.
     */
    @Override
    public String getName() {
        return "MATCHES";
    }

    /**
     * Returns whether the whole value matches the regular expression.
     *
     * @throws java.util.regex.PatternSyntaxException when regex is not a valid expression
     */
    protected static Boolean matches(String value, String regex) {
        // Pattern.matches compiles regex on each call and must match the whole value, so "abc"
        // does not match "b"; note that the regex comes first in the call.
        return Pattern.matches(regex, value);
    }
}
