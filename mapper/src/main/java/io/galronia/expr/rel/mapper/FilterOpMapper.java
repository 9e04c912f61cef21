/*
 * Declares how MapStruct maps FilterOp to FilterOpDto and back, copying only the filter through
 * ExprMapper's string conversion.
 */
package io.galronia.expr.rel.mapper;

import io.galronia.expr.rel.RelConfig;
import io.galronia.expr.rel.dto.FilterOpDto;
import io.galronia.expr.rel.op.FilterOp;

import org.mapstruct.BeanMapping;
import org.mapstruct.Context;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

/**
 * ExprMapper converts the filter expression to and from its string form.
 */
@Mapper(uses = ExprMapper.class)
public interface FilterOpMapper {
    /**
     * Without a listed Mapping, a new property on either side stays unmapped here.
     */
    @BeanMapping(ignoreByDefault = true)
    @Mappings({
            @Mapping(target = "filter", source = "filter"),
    })
    FilterOp fromDto(FilterOpDto dto, @Context RelConfig config);

    @BeanMapping(ignoreByDefault = true)
    @Mappings({
            @Mapping(target = "filter", source = "filter"),
    })
    FilterOpDto toDto(FilterOp op);
}
