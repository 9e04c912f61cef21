package io.galronia.expr.rel.mapper;

import io.galronia.expr.rel.RelConfig;
import io.galronia.expr.rel.dto.ProjectOpDto;
import io.galronia.expr.rel.op.ProjectOp;
import io.galronia.expr.runtime.expr.Expr;

import java.util.List;

import org.mapstruct.factory.Mappers;

/**
 * Project mapper: the projection list is the only field mapped in either direction.
 */
public class ProjectOpMapperImpl implements ProjectOpMapper {
    private final ExprMapper exprMapper = Mappers.getMapper(ExprMapper.class);

    /**
     * Null DTO gives null. The projection strings are parsed under the given config, and the op
     * is built from the resulting expressions.
     */
    @Override
    public ProjectOp fromDto(ProjectOpDto dto, RelConfig config) {
        if (dto == null) {
            return null;
        }

        List<Expr> projects = null;

        // The strings are parsed in order, so the first malformed one throws and no op is built; a
        // null list gives a ProjectOp with null projections.
        projects = this.exprMapper.fromStringList(dto.getProjects(), config);

        ProjectOp projectOp = new ProjectOp(
                projects
        );

        return projectOp;
    }

    /**
     * Null op gives null; otherwise each projection expression is written back as a string in
     * the DTO.
     */
    @Override
    public ProjectOpDto toDto(ProjectOp op) {
        if (op == null) {
            return null;
        }

        ProjectOpDto projectOpDto = new ProjectOpDto();

        // The DTO gets a new list, so changing it leaves the op's projections as they were.
        projectOpDto.setProjects(this.exprMapper.toStringList(op.getProjects()));

        return projectOpDto;
    }
}
