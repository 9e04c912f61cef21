/*
 * Checks the mappings between relational ops and their DTOs, mostly through RelOpMapperImpl and in
 * places through the tandem and ungrouped aggregate mapper implementations directly. Tests build
 * DTOs with small static helpers, map them to ops, evaluate or inspect the parsed expressions, and
 * map back to compare strings; nulls, unlisted types and a malformed expression cover the failure
 * paths.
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
import io.galronia.expr.runtime.ExprConfig;

import java.sql.Time;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * The mappers between relational ops and their DTOs, as the library's callers use them.
 */
class MapperTest {
    private static final RelConfig CONFIG = RelConfig.DEFAULT;
    private final RelOpMapper relOpMapper = new RelOpMapperImpl();

    private static FilterOpDto filterDto(String filter) {
        FilterOpDto dto = new FilterOpDto();
        dto.setFilter(filter);
        return dto;
    }

    private static ProjectOpDto projectDto(String... projects) {
        ProjectOpDto dto = new ProjectOpDto();
        // List.of rejects null items and gives an immutable list, so a null projection needs
        // another kind of list, as Arrays.asList gives the ungrouped aggregate test.
        dto.setProjects(List.of(projects));
        return dto;
    }

    private static TandemOpDto tandemDto(RelDto input, RelDto output) {
        TandemOpDto dto = new TandemOpDto();
        dto.setInput(input);
        dto.setOutput(output);
        return dto;
    }

    @Test
    void filterAndProjectRoundTrip() {
        FilterOp filter = (FilterOp) relOpMapper.fromDto(filterDto("HOUR_MINUTE($[0]) <> 1430"), CONFIG);
        Object[] tuple = {Time.valueOf("14:30:00")};
        // The assertion holds only if HOUR_MINUTE of 14:30:00 equals 1430, which makes the
        // not-equal filter false.
        assertEquals(false, filter.getFilter().eval(tuple, ExprConfig.DEFAULT));
        assertEquals("HOUR_MINUTE($[0]) <> 1430", ((FilterOpDto) relOpMapper.toDto(filter)).getFilter());

        ProjectOp project = (ProjectOp) relOpMapper.fromDto(projectDto("RIGHT($[0], 2)", "$[1]"), CONFIG);
        // RIGHT keeps the last two characters of "hello", giving "lo"; only the first projection
        // is evaluated.
        assertEquals("lo", project.getProjects().get(0).eval(new Object[] {"hello", 1}, ExprConfig.DEFAULT));
        assertEquals(List.of("RIGHT($[0], 2)", "$[1]"), ((ProjectOpDto) relOpMapper.toDto(project)).getProjects());
    }

    @Test
    void nestedTandemsMapRecursively() {
        // The outer tandem's input is itself a tandem, so each child must map through RelOpMapper
        // by its own type, recursing into the inner one.
        TandemOpDto dto = tandemDto(tandemDto(filterDto("$[0] < 3"), projectDto("-$[0]")), filterDto("$[0] <> -1"));
        TandemOp op = (TandemOp) relOpMapper.fromDto(dto, CONFIG);
        TandemOp inner = (TandemOp) op.getInput();
        assertEquals("$[0] < 3", ((FilterOp) inner.getInput()).getFilter().toString());
        assertEquals("-$[0]", ((ProjectOp) inner.getOutput()).getProjects().get(0).toString());

        // A TandemOpMapperImpl built on its own still maps its children through the RelOpMapper it
        // fetches on first use.
        TandemOpDto back = new TandemOpMapperImpl().toDto(op);
        TandemOpDto innerBack = (TandemOpDto) back.getInput();
        assertEquals("$[0] < 3", ((FilterOpDto) innerBack.getInput()).getFilter());
        assertEquals(List.of("-$[0]"), ((ProjectOpDto) innerBack.getOutput()).getProjects());
        assertEquals("$[0] <> -1", ((FilterOpDto) back.getOutput()).getFilter());
        assertInstanceOf(FilterOp.class, new TandemOpMapperImpl().fromDto(dto, CONFIG).getOutput());
    }

    @Test
    void groupedAggregateCopiesItsIndicesBothWays() {
        int[] indices = {2, 0};
        GroupedAggregateOpDto dto = new GroupedAggregateOpDto();
        dto.setGroupIndices(indices);
        dto.setAggList(List.of("REPEAT($[1], 2)"));
        GroupedAggregateOp op = (GroupedAggregateOp) relOpMapper.fromDto(dto, CONFIG);
        // Changing the caller's array after mapping must not reach the op, so fromDto has to copy
        // the indices.
        indices[0] = 9;
        assertArrayEquals(new int[] {2, 0}, op.getGroupIndices());

        GroupedAggregateOpDto back = (GroupedAggregateOpDto) relOpMapper.toDto(op);
        // The array in the returned DTO is a copy too: writing 9 into it leaves the op's {2, 0} as
        // it was.
        back.getGroupIndices()[1] = 9;
        assertArrayEquals(new int[] {2, 0}, op.getGroupIndices());
        assertEquals(List.of("REPEAT($[1], 2)"), back.getAggList());

        // Null indices and a null aggregate list map to null fields, not empty ones, and stay null
        // on the way back.
        dto.setGroupIndices(null);
        dto.setAggList(null);
        GroupedAggregateOp empty = (GroupedAggregateOp) relOpMapper.fromDto(dto, CONFIG);
        assertNull(empty.getGroupIndices());
        assertNull(empty.getAggList());
        assertNull(((GroupedAggregateOpDto) relOpMapper.toDto(empty)).getGroupIndices());
    }

    @Test
    void ungroupedAggregateRoundTrip() {
        UngroupedAggregateOpDto dto = new UngroupedAggregateOpDto();
        // Arrays.asList allows a null item, which maps to a null expression and back to a null
        // string, so the list keeps both slots.
        dto.setAggList(Arrays.asList("YEAR($[0])", null));
        UngroupedAggregateOpMapper mapper = new UngroupedAggregateOpMapperImpl();
        UngroupedAggregateOp op = mapper.fromDto(dto, CONFIG);
        assertEquals("YEAR($[0])", op.getAggList().get(0).toString());
        assertNull(op.getAggList().get(1));
        assertEquals(Arrays.asList("YEAR($[0])", null), mapper.toDto(op).getAggList());

        UngroupedAggregateOp viaRelOp = (UngroupedAggregateOp) relOpMapper.fromDto(dto, CONFIG);
        assertEquals(dto.getAggList(), ((UngroupedAggregateOpDto) relOpMapper.toDto(viaRelOp)).getAggList());
        assertNull(mapper.fromDto(null, CONFIG));
        assertNull(mapper.toDto(null));
    }

    @Test
    void nullsAndUnlistedTypes() {
        assertNull(relOpMapper.fromDto(null, CONFIG));
        assertNull(relOpMapper.toDto(null));
        assertNull(new TandemOpMapperImpl().toDto(null));
        // A null filter gives a DTO with a null filter string, not a null DTO.
        assertNull(((FilterOpDto) relOpMapper.toDto(new FilterOp(null))).getFilter());

        RelDto unlisted = new RelDto() {
        };
        // A RelDto subclass with no case in the mapper, like a bare RelDto, is rejected with
        // IllegalArgumentException; the other way, an unknown op type maps to a bare RelDto.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
            () -> relOpMapper.fromDto(unlisted, CONFIG));
        assertEquals("Not all subclasses are supported for this mapping. Missing for " + unlisted.getClass(),
            e.getMessage());
        assertThrows(IllegalArgumentException.class, () -> relOpMapper.fromDto(new RelDto(), CONFIG));

        RelDto bare = relOpMapper.toDto(new RelOp() {
        });
        assertSame(RelDto.class, bare.getClass());
    }

    @Test
    void malformedExpressionFailsWithTheParserError() {
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
            () -> relOpMapper.fromDto(tandemDto(filterDto("1 <"), projectDto("$[0]")), CONFIG));
        // Position 3 is just past the end of the three-character "1 <"; the parser's exception
        // reaches the caller unchanged through the tandem mapping.
        assertEquals("Unexpected end at position 3 in \"1 <\"", e.getMessage());
    }
}
