/*
 * Declares how MapStruct maps ProjectOp to ProjectOpDto and back; the projection list goes item by
 * item through ExprMapper's list conversions.
 */
package io.galronia.expr.rel.mapper;

import io.galronia.expr.rel.RelConfig;
import io.galronia.expr.rel.dto.ProjectOpDto;
import io.galronia.expr.rel.op.ProjectOp;

import org.mapstruct.BeanMapping;
import org.mapstruct.Context;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

/**
 * ExprMapper converts the projection expressions to and from their string form.
 */
@Mapper(uses = ExprMapper.class)
public interface ProjectOpMapper {
    /**
     * ignoreByDefault leaves every other target property unmapped, so only projects is copied; the
     * RelConfig context reaches the parser.
     */
    @BeanMapping(ignoreByDefault = true)
    @Mappings({
            @Mapping(target = "projects", source = "projects"),
    })
    ProjectOp fromDto(ProjectOpDto dto, @Context RelConfig config);

    @BeanMapping(ignoreByDefault = true)
    @Mappings({
            @Mapping(target = "projects", source = "projects"),
    })
    ProjectOpDto toDto(ProjectOp op);
}
