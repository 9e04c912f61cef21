package io.galronia.expr.runtime.op.string;

import io.galronia.expr.runtime.op.UnaryOp;

/**
 * TRIM(s): s without the spaces at its start and its end.
 */
public abstract class Trim1Fun extends UnaryOp {
    private static final long serialVersionUID = -5927092721515884951L;

    /**
     * Returns "TRIM", as the expression parser reads it.
     */
    @Override
    public String getName() {
        return "TRIM";
    }

    /**
     * Returns value without its leading and trailing spaces; other white space stays.
     */
    protected static String trim(String value) {
        // Trimming the right first means a string of only spaces is already empty, so the left
        // loop does not run.
        String trimmed = RTrim1Fun.rtrim(value);
        int start = 0;
        // Only ' ' is skipped, so a leading tab stays.
        while (start < trimmed.length() && trimmed.charAt(start) == ' ') {
            start++;
        }
        return trimmed.substring(start);
    }
}
