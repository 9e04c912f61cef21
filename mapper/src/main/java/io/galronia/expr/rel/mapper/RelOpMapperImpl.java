/*
 * Converts relational operators to and from their DTO forms by checking each object's runtime
 * subclass and sending it to a matching conversion. Filter, project and tandem ops go to separate
 * mappers fetched through MapStruct's Mappers factory. Grouped and ungrouped aggregates are
 * converted here, with ExprMapper turning aggregate expressions into strings and back. The
 * RelConfig given to fromDto is passed on to every nested conversion, and the mapper fields,
 * created once per instance, are the only state.
 */
package io.galronia.expr.rel.mapper;

import io.galronia.expr.rel.RelConfig;
import io.galronia.expr.rel.RelOp;
import io.galronia.expr.rel.TandemOp;
import io.galronia.expr.rel.dto.FilterOpDto;
import io.galronia.expr.rel.dto.GroupedAggregateOpDto;
import io.galronia.expr.rel.dto.ProjectOpDto;
import io.galronia.expr.rel.dto.RelDto;
import io.galronia.expr.rel.dto.TandemOpDto;
import io.galronia.expr.rel.dto.UngroupedAggregateOpDto;
import io.galronia.expr.rel.op.FilterOp;
import io.galronia.expr.rel.op.GroupedAggregateOp;
import io.galronia.expr.rel.op.ProjectOp;
import io.galronia.expr.rel.op.UngroupedAggregateOp;
import io.galronia.expr.runtime.expr.Expr;

import java.util.Arrays;
import java.util.List;

import org.mapstruct.factory.Mappers;

public class RelOpMapperImpl implements RelOpMapper {
    /**
     * Used here only by the two aggregate conversions below.
     */
    private final ExprMapper exprMapper = Mappers.getMapper(ExprMapper.class);
    private final FilterOpMapper filterOpMapper = Mappers.getMapper(FilterOpMapper.class);
    private final ProjectOpMapper projectOpMapper = Mappers.getMapper(ProjectOpMapper.class);
    private final TandemOpMapper tandemOpMapper = Mappers.getMapper(TandemOpMapper.class);

    @Override
    public RelOp fromDto(RelDto op, RelConfig config) {
        if (op == null) {
            return null;
        } else if (op instanceof FilterOpDto) {
            return filterOpMapper.fromDto((FilterOpDto) op, config);
        } else if (op instanceof ProjectOpDto) {
            return projectOpMapper.fromDto((ProjectOpDto) op, config);
        } else if (op instanceof TandemOpDto) {
            return tandemOpMapper.fromDto((TandemOpDto) op, config);
        } else if (op instanceof GroupedAggregateOpDto) {
            return groupedAggregateOpDtoToGroupedAggregateOp((GroupedAggregateOpDto) op, config);
        } else if (op instanceof UngroupedAggregateOpDto) {
            return ungroupedAggregateOpDtoToUngroupedAggregateOp((UngroupedAggregateOpDto) op, config);
        }
        // Reached only when op is a RelDto of none of the five handled kinds, so a new DTO
        // subclass needs its own branch above or every call with it fails here.
        throw new IllegalArgumentException("Not all subclasses are supported for this mapping. Missing for " + op.getClass());
    }

    @Override
    public RelDto toDto(RelOp op) {
        if (op == null) {
            return null;
        } else if (op instanceof FilterOp) {
            return filterOpMapper.toDto((FilterOp) op);
        } else if (op instanceof ProjectOp) {
            return projectOpMapper.toDto((ProjectOp) op);
        } else if (op instanceof TandemOp) {
            return tandemOpMapper.toDto((TandemOp) op);
        } else if (op instanceof GroupedAggregateOp) {
            return groupedAggregateOpToGroupedAggregateOpDto((GroupedAggregateOp) op);
        } else if (op instanceof UngroupedAggregateOp) {
            return ungroupedAggregateOpToUngroupedAggregateOpDto((UngroupedAggregateOp) op);
        }
        // Unlike fromDto, an op of an unhandled kind does not throw but maps to a bare RelDto that
        // carries none of its data.
        return new RelDto();
    }

    protected GroupedAggregateOp groupedAggregateOpDtoToGroupedAggregateOp(GroupedAggregateOpDto groupedAggregateOpDto, RelConfig config) {
        if (groupedAggregateOpDto == null) {
            return null;
        }

        List<Expr> aggList = null;
        int[] groupIndices = null;

        // The config is forwarded so the aggregate strings are converted with the same settings
        // the caller gave for the whole tree.
        aggList = this.exprMapper.fromStringList(groupedAggregateOpDto.getAggList(), config);
        int[] groupIndices1 = groupedAggregateOpDto.getGroupIndices();
        // A null index array stays null; otherwise it is copied, so for indices {0, 2} the op gets
        // its own {0, 2} and later writes to the DTO's array do not reach it.
        if (groupIndices1 != null) {
            groupIndices = new int[groupIndices1.length];
            System.arraycopy(groupIndices1, 0, groupIndices, 0, groupIndices1.length);
        }

        // The constructor takes the group indices before the aggregate list.
        GroupedAggregateOp groupedAggregateOp = new GroupedAggregateOp(
                groupIndices,
                aggList
        );

        return groupedAggregateOp;
    }

    protected UngroupedAggregateOp ungroupedAggregateOpDtoToUngroupedAggregateOp(UngroupedAggregateOpDto ungroupedAggregateOpDto, RelConfig config) {
        if (ungroupedAggregateOpDto == null) {
            return null;
        }

        List<Expr> aggList = null;

        // Same conversion as in the grouped case, with no indices to copy.
        aggList = this.exprMapper.fromStringList(ungroupedAggregateOpDto.getAggList(), config);

        UngroupedAggregateOp ungroupedAggregateOp = new UngroupedAggregateOp(
                aggList
        );

        return ungroupedAggregateOp;
    }

    protected GroupedAggregateOpDto groupedAggregateOpToGroupedAggregateOpDto(GroupedAggregateOp groupedAggregateOp) {
        if (groupedAggregateOp == null) {
            return null;
        }

        GroupedAggregateOpDto groupedAggregateOpDto = new GroupedAggregateOpDto();

        int[] groupIndices = groupedAggregateOp.getGroupIndices();
        // Copied in this direction too so the DTO and the op never share one array; a null array
        // leaves the DTO's indices unset.
        if (groupIndices != null) {
            groupedAggregateOpDto.setGroupIndices(Arrays.copyOf(groupIndices, groupIndices.length));
        }
        // Set without a null check, so what a null aggregate list becomes is decided by
        // ExprMapper.
        groupedAggregateOpDto.setAggList(this.exprMapper.toStringList(groupedAggregateOp.getAggList()));

        return groupedAggregateOpDto;
    }

    protected UngroupedAggregateOpDto ungroupedAggregateOpToUngroupedAggregateOpDto(UngroupedAggregateOp ungroupedAggregateOp) {
        if (ungroupedAggregateOp == null) {
            return null;
        }

        UngroupedAggregateOpDto ungroupedAggregateOpDto = new UngroupedAggregateOpDto();

        // Only the aggregate list is carried over, since an ungrouped aggregate has no group
        // indices.
        ungroupedAggregateOpDto.setAggList(this.exprMapper.toStringList(ungroupedAggregateOp.getAggList()));

        return ungroupedAggregateOpDto;
    }
}
