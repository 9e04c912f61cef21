package io.galronia.expr.runtime.op.string;

import io.galronia.expr.runtime.op.TertiaryOp;

/**
 * SUBSTRING_INDEX(s, delim, count): as in SQL, the part of s before the count-th delimiter from
 * the left or, for a negative count, after the count-th delimiter from the right.
 */
public abstract class SubStringIndexFun extends TertiaryOp {
    private static final long serialVersionUID = -2805894210101134479L;

    /**
     * Returns "SUBSTRING_INDEX", as the expression parser reads it.
     */
    @Override
    public String getName() {
        return "SUBSTRING_INDEX";
    }

    /**
     * Returns value up to the count-th occurrence of delim from the left, or after the -count-th
     * from the right when count is negative; all of value when it has fewer occurrences, and an
     * empty string when count is 0 or delim is empty.
     */
    protected static String substringIndex(String value, String delim, int count) {
        // This guard also covers an empty delim, which would otherwise match at every index.
        if (count == 0 || delim.isEmpty()) {
            return "";
        }
        if (count > 0) {
            // Starting at -delim.length() makes the first search begin at index 0.
            int end = -delim.length();
            for (int i = 0; i < count; i++) {
                // Each search resumes after the end of the previous match, so overlapping
                // delimiters are counted once.
                end = value.indexOf(delim, end + delim.length());
                if (end < 0) {
                    return value;
                }
            }
            return value.substring(0, end);
        }
        // For a negative count, the search walks back from the end of value.
        int start = value.length();
        for (int i = 0; i > count; i--) {
            start = value.lastIndexOf(delim, start - delim.length());
            if (start < 0) {
                return value;
            }
        }
        return value.substring(start + delim.length());
    }
}
