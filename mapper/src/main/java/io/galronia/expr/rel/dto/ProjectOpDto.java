package io.galronia.expr.rel.dto;

import java.util.List;

/**
 * The transfer form of a ProjectOp: its projection expressions as strings.
 */
public class ProjectOpDto extends RelDto {
    private List<String> projects;

    /**
     * Returns the projection expression strings; null when unset.
     */
    public List<String> getProjects() {
        return projects;
    }

    /**
     * The list order becomes the column order of the mapped ProjectOp; null maps to null.
     */
    public void setProjects(List<String> projects) {
        this.projects = projects;
    }
}
