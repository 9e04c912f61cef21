/*
 * Checks the text form of expressions from end to end. Each string is parsed into an Expr and then
 * either evaluated against one fixed row of column values, or printed back and compared with the
 * input. The typed op is picked from the operand values at evaluation time, so a type pair with no
 * op fails with a named error. A malformed text fails when it is parsed, and the error gives the
 * zero-based position of the fault.
 */
package io.galronia.expr.runtime.expr;

import io.galronia.expr.common.type.IntervalHourType;
import io.galronia.expr.runtime.ExprConfig;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * Expression strings parsed, written back and evaluated through the op factories.
 */
class ExprParserTest {
    private static final ExprParser PARSER = new ExprParser();
    /**
     * Columns $[0] to $[4]. The hour interval in $[3] makes $[0] + $[3] possible, and $[4] is null
     * for the null-operand cases.
     */
    private static final Object[] TUPLE = {
        Timestamp.valueOf("2024-03-05 14:30:15"), Date.valueOf("2024-12-30"), "it's",
        new IntervalHourType.IntervalHour(10), null,
    };

    private static Object eval(String text) {
        return PARSER.parse(text).eval(TUPLE, ExprConfig.DEFAULT);
    }

    /**
     * Printing must be stable: the text prints as itself, and printing a reparse of that output
     * gives the same text again.
     */
    private static void assertRoundTrip(String text) {
        assertEquals(text, PARSER.parse(text).toString());
        assertEquals(text, PARSER.parse(PARSER.parse(text).toString()).toString());
    }

    @Test
    void literals() {
        // An integer literal becomes an Integer, or a Long once it is beyond int range. A decimal
        // becomes a BigDecimal that keeps its scale, so 1.50 stays 1.50.
        assertEquals(42, eval("42"));
        assertEquals(5000000000L, eval("5000000000"));
        assertEquals(new BigDecimal("1.50"), eval("1.50"));
        assertEquals("it's", eval("'it''s'"));
        assertEquals(true, eval("true"));
        assertEquals(false, eval("FALSE"));
        assertNull(eval("NULL"));
        // Keywords print in upper case, and a chain of comparisons prints without parentheses
        // because it groups from the left.
        assertRoundTrip("-1.50 < 5000000000 <> TRUE <> NULL");
        assertEquals("'it''s'", PARSER.parse(" 'it''s' ").toString());
    }

    @Test
    void columnsOperatorsAndParentheses() {
        assertEquals("it's", eval("$[2]"));
        assertEquals(7, eval("-(-7)"));
        assertEquals(7, eval("+7"));
        // 14:30:15 plus ten hours passes midnight, giving 00:30:15 on the next day.
        assertEquals(Timestamp.valueOf("2024-03-06 00:30:15"), eval("$[0] + $[3]"));
        assertEquals(true, eval("$[0] < $[0] + $[3]"));
        // This reads as (1 <= 1) <> FALSE, which is TRUE <> FALSE. Grouped the other way, 1 <= (1
        // <> FALSE) would pair an INT with a BOOL.
        assertEquals(true, eval("1 <= 1 <> FALSE"));
        assertEquals(true, eval("(1 < 2) <> FALSE"));
        assertRoundTrip("$[0] + $[3] < $[0]");
        // Parentheses stay when the right operand of a comparison is itself a comparison.
        assertRoundTrip("$[0] < ($[1] < $[2])");
        assertRoundTrip("-($[0] + $[3])");
        assertRoundTrip("--1");
        assertEquals("$[1] < 2", PARSER.parse("(($[1]) < (2))").toString());
    }

    @Test
    void functionsInAnyCaseAndByArgumentCount() {
        assertEquals(5, eval("day($[0])"));
        // DAY_HOUR writes the day before the hour as decimal digits, so day 5 at hour 14 gives
        // 514.
        assertEquals(514, eval("DAY_HOUR($[0])"));
        assertEquals(1, eval("WEEK($[1])"));
        assertEquals("s'ti", eval("REVERSE($[2])"));
        assertEquals("t's", eval("mid($[2], 2)"));
        assertEquals("t", eval("MID($[2], 2, 1)"));
        assertEquals("ab", eval("RTRIM('abxx', 'x')"));
        assertEquals("ab", eval("RTRIM('ab  ')"));
        // The inner call keeps 'a,b', the text before the second comma. The outer call then keeps
        // what follows the last comma of that text.
        assertEquals("b", eval("SUBSTRING_INDEX(SUBSTRING_INDEX('a,b,c', ',', 2), ',', -1)"));
        assertEquals("3.14", eval("FORMAT(3.14159, 2)"));
        assertEquals(true, eval("MATCHES_NC($[2], 'IT.S')"));
        assertArrayEquals(new byte[] {104, 105}, (byte[]) eval("BINARY('hi')"));
        assertRoundTrip("SUBSTR(REPLACE($[2], '''', ''), -2, 1) <> TRIM(' s ')");
        assertRoundTrip("YEAR('2024-03-05') <= HOUR_MINUTE($[0])");
    }

    @Test
    void theTypedOpIsPickedFromTheValues() {
        // The op is chosen from the values at each evaluation, so one parsed tree serves both a
        // DATE and a TIMESTAMP column.
        Expr day = PARSER.parse("DAY($[0])");
        assertEquals(30, day.eval(new Object[] {Date.valueOf("2024-12-30")}, ExprConfig.DEFAULT));
        assertEquals(5, day.eval(new Object[] {Timestamp.valueOf("2024-03-05 14:30:15")}, ExprConfig.DEFAULT));
        assertNull(eval("DAY($[4])"), "a null operand gives null");
        assertNull(eval("REPEAT(NULL, 2)"));
    }

    @Test
    void noOpForTheValuesTypesIsNamed() {
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> eval("DAY(5)"));
        assertEquals("DAY is not defined for (INT)", e.getMessage());
        e = assertThrows(IllegalArgumentException.class, () -> eval("1 < 5000000000"));
        assertEquals("< is not defined for (INT, LONG)", e.getMessage());
    }

    @Test
    void malformedTextFailsWithItsPosition() {
        // Positions count from zero. The end of the four-character text is position 4, and an
        // unterminated string points at its opening quote.
        assertError("Unexpected end at position 4", "1 < ");
        assertError("Expected ')' at position 8", "DAY($[0]");
        assertError("Unexpected ')' at position 1", "1) + 2");
        assertError("Unterminated string at position 4", "1 < 'abc");
        assertError("Expected a column number at position 2", "$[x]");
        assertError("Malformed number 1.2.3 at position 0", "1.2.3");
        assertError("Unknown function FOO at position 2", "1+FOO(2)");
        assertError("Wrong number of arguments for MID: 1 at position 0", "MID('a')");
        assertError("Wrong number of arguments for TRIM: 0 at position 0", "TRIM()");
        // Minus is read only as a prefix sign, so a minus between two operands is rejected.
        assertError("Unexpected '-' at position 2", "1 - 2");
    }

    private static void assertError(String message, String text) {
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> PARSER.parse(text));
        assertEquals(message + " in \"" + text + "\"", e.getMessage());
    }
}
