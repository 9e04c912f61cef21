package io.galronia.expr.rel.mapper;

import io.galronia.expr.rel.RelConfig;
import io.galronia.expr.rel.dto.FilterOpDto;
import io.galronia.expr.rel.op.FilterOp;
import io.galronia.expr.runtime.expr.Expr;

import org.mapstruct.factory.Mappers;

/**
 * Filter mapper: the filter expression is the only field mapped in either direction.
 */
public class FilterOpMapperImpl implements FilterOpMapper {
    /**
     * Mappers.getMapper loads ExprMapperImpl by the MapStruct naming rule, so no other wiring is
     * needed.
     */
    private final ExprMapper exprMapper = Mappers.getMapper(ExprMapper.class);

    /**
     * Null DTO gives null. The filter string is parsed under the given config, and the op is
     * built from the resulting expression.
     */
    @Override
    public FilterOp fromDto(FilterOpDto dto, RelConfig config) {
        if (dto == null) {
            return null;
        }

        Expr filter = null;

        // A null string gives a null filter; a malformed one throws before any op is built.
        filter = this.exprMapper.fromString(dto.getFilter(), config);

        FilterOp filterOp = new FilterOp(
                filter
        );

        return filterOp;
    }

    /**
     * Null op gives null; otherwise the filter expression is written back as a string in the DTO.
     */
    @Override
    public FilterOpDto toDto(FilterOp op) {
        // A null op and an op with a null filter both give a null string, but only the second
        // gives a DTO.
        if (op == null) {
            return null;
        }

        FilterOpDto filterOpDto = new FilterOpDto();

        filterOpDto.setFilter(this.exprMapper.toString(op.getFilter()));

        return filterOpDto;
    }
}
