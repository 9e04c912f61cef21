/*
 * Declares a MapStruct mapping between ungrouped aggregate ops and their DTOs that copies only
 * aggList, converting it with ExprMapper. Because of ignoreByDefault, every other property is left
 * unmapped, and the RelConfig context reaches the ExprMapper methods that take it.
 */
package io.galronia.expr.rel.mapper;

import io.galronia.expr.rel.RelConfig;
import io.galronia.expr.rel.dto.UngroupedAggregateOpDto;
import io.galronia.expr.rel.op.UngroupedAggregateOp;

import org.mapstruct.BeanMapping;
import org.mapstruct.Context;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

@Mapper(uses = ExprMapper.class)
public interface UngroupedAggregateOpMapper {
    @BeanMapping(ignoreByDefault = true)
    @Mappings({
            @Mapping(target = "aggList", source = "aggList"),
    })
    UngroupedAggregateOp fromDto(UngroupedAggregateOpDto dto, @Context RelConfig config);

    @BeanMapping(ignoreByDefault = true)
    @Mappings({
            @Mapping(target = "aggList", source = "aggList"),
    })
    UngroupedAggregateOpDto toDto(UngroupedAggregateOp op);
}
