package io.galronia.expr.rel.dto;

import java.util.List;

/**
 * The transfer form of an UngroupedAggregateOp: its aggregate expressions as strings.
 */
public class UngroupedAggregateOpDto extends RelDto {
    private List<String> aggList;

    /**
     * Returns the aggregate expression strings; null when unset.
     */
    public List<String> getAggList() {
        return aggList;
    }

    /**
     * Null items are kept and map to null expressions; a null list maps to null.
     */
    public void setAggList(List<String> aggList) {
        this.aggList = aggList;
    }
}
