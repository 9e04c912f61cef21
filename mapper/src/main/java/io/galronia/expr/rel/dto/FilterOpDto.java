package io.galronia.expr.rel.dto;

/**
 * The transfer form of a FilterOp: its filter expression as a string.
 */
public class FilterOpDto extends RelDto {
    private String filter;

    /**
     * Returns the filter expression string; null when unset.
     */
    public String getFilter() {
        return filter;
    }

    /**
     * Left null, the mapped FilterOp gets a null filter.
     */
    public void setFilter(String filter) {
        this.filter = filter;
    }
}
