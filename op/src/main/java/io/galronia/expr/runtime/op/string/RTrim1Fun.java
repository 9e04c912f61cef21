package io.galronia.expr.runtime.op.string;

import io.galronia.expr.runtime.op.UnaryOp;

/**
 * RTRIM(s): s without the spaces at its end.
 */
public abstract class RTrim1Fun extends UnaryOp {
    private static final long serialVersionUID = -159392585264057568L;

    /**
     * Returns "RTRIM", as the expression parser reads it.
     */
    @Override
    public String getName() {
        return "RTRIM";
    }

    /**
     * Returns value without its trailing spaces; other white space stays.
     */
    protected static String rtrim(String value) {
        // Only U+0020 is stripped here, so a trailing tab or newline stays in the result.
        return RTrim2Fun.rtrim(value, " ");
    }
}
