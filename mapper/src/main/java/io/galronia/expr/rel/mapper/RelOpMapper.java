package io.galronia.expr.rel.mapper;

import io.galronia.expr.rel.RelConfig;
import io.galronia.expr.rel.RelOp;
import io.galronia.expr.rel.dto.RelDto;

import org.mapstruct.Context;
import org.mapstruct.Mapper;

/**
 * Maps any relational op to its DTO and back, by the op's or the DTO's concrete type.
 */
@Mapper
public interface RelOpMapper {
    /**
     * The config is a context parameter, handed down to every nested mapping.
     */
    RelOp fromDto(RelDto dto, @Context RelConfig config);

    RelDto toDto(RelOp op);
}
