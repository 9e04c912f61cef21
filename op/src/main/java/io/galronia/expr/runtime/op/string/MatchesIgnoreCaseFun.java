package io.galronia.expr.runtime.op.string;

import io.galronia.expr.runtime.op.BinaryOp;

/**
 * MATCHES_NC(s, regex): whether the whole string matches a Java regular expression, ignoring
 * case.
 */
public abstract class MatchesIgnoreCaseFun extends BinaryOp {
    private static final long serialVersionUID = 4758362537295201160L;

    /**
     * Returns "MATCHES_NC", as the expression parser reads it.
     */
    @Override
    public String getName() {
        return "MATCHES_NC";
    }

    /**
     * Returns whether the whole value matches the regular expression, with letters of any case
     * alike.
     *
     * @throws java.util.regex.PatternSyntaxException when regex is not a valid expression
     */
    protected static Boolean matchesNc(String value, String regex) {
        // Flag i ignores case and u extends it past ASCII, so "É" matches "é"; prefixed flags
        // apply to the whole regex.
        return MatchesFun.matches(value, "(?iu)" + regex);
    }
}
