package io.galronia.expr.rel.dto;

import java.util.List;

/**
 * The transfer form of a GroupedAggregateOp: its group column indices and its aggregate
 * expressions as strings.
 */
public class GroupedAggregateOpDto extends RelDto {
    private int[] groupIndices;
    private List<String> aggList;

    /**
     * Returns the group column indices; null when unset.
     */
    public int[] getGroupIndices() {
        return groupIndices;
    }

    /**
     * The mapper copies this array when it builds the op, so changing it afterwards leaves the op
     * unchanged.
     */
    public void setGroupIndices(int[] groupIndices) {
        this.groupIndices = groupIndices;
    }

    /**
     * Returns the aggregate expression strings; null when unset.
     */
    public List<String> getAggList() {
        return aggList;
    }

    public void setAggList(List<String> aggList) {
        this.aggList = aggList;
    }
}
