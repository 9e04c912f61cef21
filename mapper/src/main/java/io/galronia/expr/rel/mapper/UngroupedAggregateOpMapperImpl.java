/*
 * Converts ungrouped aggregate ops to and from their DTOs. fromDto turns the DTO's aggregate
 * strings into expressions under the given config and wraps them in a new op. toDto renders the
 * op's expressions back into strings. Null input gives null in both directions.
 */
package io.galronia.expr.rel.mapper;

import io.galronia.expr.rel.RelConfig;
import io.galronia.expr.rel.dto.UngroupedAggregateOpDto;
import io.galronia.expr.rel.op.UngroupedAggregateOp;
import io.galronia.expr.runtime.expr.Expr;

import java.util.List;

import org.mapstruct.factory.Mappers;

public class UngroupedAggregateOpMapperImpl implements UngroupedAggregateOpMapper {
    /**
     * Obtained once through MapStruct's factory and used by both directions.
     */
    private final ExprMapper exprMapper = Mappers.getMapper(ExprMapper.class);

    @Override
    public UngroupedAggregateOp fromDto(UngroupedAggregateOpDto dto, RelConfig config) {
        if (dto == null) {
            return null;
        }

        List<Expr> aggList = null;

        // The config only guides this conversion; the op built below does not keep it.
        aggList = this.exprMapper.fromStringList(dto.getAggList(), config);

        UngroupedAggregateOp ungroupedAggregateOp = new UngroupedAggregateOp(
                aggList
        );

        return ungroupedAggregateOp;
    }

    @Override
    public UngroupedAggregateOpDto toDto(UngroupedAggregateOp op) {
        if (op == null) {
            return null;
        }

        UngroupedAggregateOpDto ungroupedAggregateOpDto = new UngroupedAggregateOpDto();

        // Only aggList is copied, matching the single mapping declared on the interface.
        ungroupedAggregateOpDto.setAggList(this.exprMapper.toStringList(op.getAggList()));

        return ungroupedAggregateOpDto;
    }
}
