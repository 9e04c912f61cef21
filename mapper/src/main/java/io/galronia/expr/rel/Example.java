/*
 * Runs the README example end to end: DTOs carrying expression strings are mapped by one
 * RelOpMapper into ops, the tandem's filter and projections are evaluated on two tuples, and both
 * ops are mapped back to DTOs whose strings are printed. The mapper returns a plain RelOp chosen
 * by the DTO's concrete type, so each result is cast.
 */
package io.galronia.expr.rel;

import io.galronia.expr.common.type.IntervalHourType;
import io.galronia.expr.rel.dto.FilterOpDto;
import io.galronia.expr.rel.dto.GroupedAggregateOpDto;
import io.galronia.expr.rel.dto.ProjectOpDto;
import io.galronia.expr.rel.dto.TandemOpDto;
import io.galronia.expr.rel.mapper.RelOpMapper;
import io.galronia.expr.rel.mapper.RelOpMapperImpl;
import io.galronia.expr.rel.op.FilterOp;
import io.galronia.expr.rel.op.GroupedAggregateOp;
import io.galronia.expr.rel.op.ProjectOp;
import io.galronia.expr.runtime.ExprConfig;
import io.galronia.expr.runtime.expr.Expr;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

/**
 * The README's example: builds DTOs with expression strings, maps them to ops, evaluates the
 * filter and the projection over two tuples, and maps the ops back to DTOs.
 */
public final class Example {
    private Example() {
    }

    public static void main(String[] args) {
        RelOpMapper mapper = new RelOpMapperImpl();

        FilterOpDto filterDto = new FilterOpDto();
        filterDto.setFilter("YEAR($[1]) <> 2024");
        ProjectOpDto projectDto = new ProjectOpDto();
        // $[i] reads element i of the tuple, so here $[0] is the name, $[1] the timestamp and $[2]
        // the hour interval.
        projectDto.setProjects(List.of("REVERSE($[0])", "DAY_HOUR($[1] + $[2])", "$[1] + $[2] < $[1]"));
        TandemOpDto tandemDto = new TandemOpDto();
        tandemDto.setInput(filterDto);
        tandemDto.setOutput(projectDto);
        GroupedAggregateOpDto aggregateDto = new GroupedAggregateOpDto();
        aggregateDto.setGroupIndices(new int[] {0});
        aggregateDto.setAggList(List.of("SUBSTR($[0], 1, 3)"));

        // Mapping the tandem maps and parses both children, so a malformed string would throw
        // here, before any tuple is evaluated.
        TandemOp tandem = (TandemOp) mapper.fromDto(tandemDto, RelConfig.DEFAULT);
        Expr filter = ((FilterOp) tandem.getInput()).getFilter();
        List<Expr> projects = ((ProjectOp) tandem.getOutput()).getProjects();
        GroupedAggregateOp aggregate = (GroupedAggregateOp) mapper.fromDto(aggregateDto, RelConfig.DEFAULT);

        Object[][] tuples = {
            {"alice", Timestamp.valueOf("2024-03-05 14:30:15"), new IntervalHourType.IntervalHour(3)},
            {"bob", Timestamp.valueOf("2023-12-31 23:00:00"), new IntervalHourType.IntervalHour(-2)},
        };
        for (Object[] tuple : tuples) {
            // The filter's value is only printed, and every projection is still evaluated on both
            // tuples. Alice's year is 2024, so the filter is false for her, and bob's 2023 makes
            // it true.
            System.out.print(tuple[0] + ": " + filter + " is " + filter.eval(tuple, ExprConfig.DEFAULT) + ";");
            for (Expr project : projects) {
                System.out.print(" " + project + " = " + project.eval(tuple, ExprConfig.DEFAULT) + ";");
            }
            System.out.println();
        }

        TandemOpDto tandemBack = (TandemOpDto) mapper.toDto(tandem);
        // The aggregate is never evaluated; it only shows the group indices and aggregate strings
        // coming back from the round trip.
        GroupedAggregateOpDto aggregateBack = (GroupedAggregateOpDto) mapper.toDto(aggregate);
        System.out.println("filter back: " + ((FilterOpDto) tandemBack.getInput()).getFilter());
        System.out.println("projects back: " + ((ProjectOpDto) tandemBack.getOutput()).getProjects());
        System.out.println("aggregate back: " + Arrays.toString(aggregateBack.getGroupIndices()) + " "
                + aggregateBack.getAggList());
    }
}
