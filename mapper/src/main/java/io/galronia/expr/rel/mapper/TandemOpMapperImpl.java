/*
 * Converts a tandem op to its DTO by mapping its input and output ops through the inherited
 * relOpToRelDto; a null op gives null.
 */
package io.galronia.expr.rel.mapper;

import io.galronia.expr.rel.TandemOp;
import io.galronia.expr.rel.dto.TandemOpDto;

public class TandemOpMapperImpl extends TandemOpMapper {
    @Override
    public TandemOpDto toDto(TandemOp op) {
        if (op == null) {
            return null;
        }
        TandemOpDto tandemOpDto = new TandemOpDto();
        tandemOpDto.setInput(relOpToRelDto(op.getInput()));
        tandemOpDto.setOutput(relOpToRelDto(op.getOutput()));
        return tandemOpDto;
    }
}
