package io.galronia.expr.rel.mapper;

import io.galronia.expr.rel.RelConfig;
import io.galronia.expr.rel.RelOp;
import io.galronia.expr.rel.TandemOp;
import io.galronia.expr.rel.dto.RelDto;
import io.galronia.expr.rel.dto.TandemOpDto;

import org.mapstruct.Context;
import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/**
 * Maps a tandem op's input and output through the RelOpMapper, so that each maps by its own
 * type and a nested tandem maps recursively.
 */
@Mapper
public abstract class TandemOpMapper {
    /**
     * Got on first use, since the RelOpMapper itself makes a TandemOpMapper when it is built.
     */
    private RelOpMapper relOpMapper;

    /**
     * Null DTO gives null; otherwise a TandemOp of the mapped input and output DTOs.
     */
    public TandemOp fromDto(TandemOpDto dto, @Context RelConfig config) {
        if (dto == null) {
            return null;
        }

        // The input is mapped before the output, so when both are malformed the input's parse
        // error is the one thrown.
        TandemOp tandemOp = new TandemOp(
                relOpMapper().fromDto(dto.getInput(), config),
                relOpMapper().fromDto(dto.getOutput(), config)
        );

        return tandemOp;
    }

    /**
     * Implemented by TandemOpMapperImpl; relOpToRelDto is the RelOp-to-RelDto method here, so
     * input and output both go through the RelOpMapper.
     */
    public abstract TandemOpDto toDto(TandemOp op);

    /**
     * Hands the op on to the RelOpMapper; null gives null.
     */
    protected RelDto relOpToRelDto(RelOp op) {
        return relOpMapper().toDto(op);
    }

    /**
     * Every use in this class goes through here, never through the field directly.
     */
    private RelOpMapper relOpMapper() {
        if (relOpMapper == null) {
            relOpMapper = Mappers.getMapper(RelOpMapper.class);
        }
        return relOpMapper;
    }
}
