package io.galronia.expr.runtime.op.string;

import io.galronia.expr.runtime.op.BinaryOp;

/**
 * RTRIM(s, t): s without the repeats of t at its end.
 */
public abstract class RTrim2Fun extends BinaryOp {
    private static final long serialVersionUID = -4772668816117905738L;

    /**
     * Returns "RTRIM", as the expression parser reads it.
     */
    @Override
    public String getName() {
        return "RTRIM";
    }

    /**
     * Returns value without every repeat of suffix at its end; an empty suffix removes nothing.
     */
    protected static String rtrim(String value, String suffix) {
        int end = value.length();
        // A negative offset makes startsWith false, which ends the loop at the start of value. The
        // empty check is needed because an empty suffix matches at every offset and the loop would
        // never end. Example: "abxyxy" with "xy" moves end from 6 to 4 to 2 and gives "ab".
        while (!suffix.isEmpty() && value.startsWith(suffix, end - suffix.length())) {
            end -= suffix.length();
        }
        return value.substring(0, end);
    }
}
