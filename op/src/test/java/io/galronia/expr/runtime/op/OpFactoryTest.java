/*
 * Exercises each op factory the way a caller does. The caller builds a key from the operand types,
 * asks the factory's INSTANCE for the typed op, and evaluates that op with an ExprConfig. getOp
 * returns null for a type combination with no registered op. The factory's own evalValue chooses
 * the op from the runtime types of the values, and throws IllegalArgumentException naming the
 * function and types when none fits. The cases cover signs, byte conversion, date fields, interval
 * addition, comparisons, string functions, serialization and key equality.
 */
package io.galronia.expr.runtime.op;

import io.galronia.expr.common.type.IntervalDayType;
import io.galronia.expr.common.type.IntervalHourType;
import io.galronia.expr.common.type.IntervalMinuteType;
import io.galronia.expr.common.type.IntervalMonthType;
import io.galronia.expr.common.type.IntervalSecondType;
import io.galronia.expr.common.type.IntervalType;
import io.galronia.expr.common.type.IntervalWeekType;
import io.galronia.expr.common.type.IntervalYearType;
import io.galronia.expr.common.type.Types;
import io.galronia.expr.runtime.ExprConfig;
import io.galronia.expr.runtime.op.arithmetic.NegOpFactory;
import io.galronia.expr.runtime.op.arithmetic.PosOpFactory;
import io.galronia.expr.runtime.op.binary.BinaryFunFactory;
import io.galronia.expr.runtime.op.date.DayFunFactory;
import io.galronia.expr.runtime.op.date.DayHourFunFactory;
import io.galronia.expr.runtime.op.date.DayMinuteFunFactory;
import io.galronia.expr.runtime.op.date.DaySecondFunFactory;
import io.galronia.expr.runtime.op.date.HourFunFactory;
import io.galronia.expr.runtime.op.date.HourMinuteFunFactory;
import io.galronia.expr.runtime.op.date.WeekFunFactory;
import io.galronia.expr.runtime.op.date.YearFunFactory;
import io.galronia.expr.runtime.op.interval.AddOpFactory;
import io.galronia.expr.runtime.op.relational.LeOpFactory;
import io.galronia.expr.runtime.op.relational.LtOpFactory;
import io.galronia.expr.runtime.op.relational.NeOpFactory;
import io.galronia.expr.runtime.op.string.MatchesFunFactory;
import io.galronia.expr.runtime.op.string.MatchesIgnoreCaseFunFactory;
import io.galronia.expr.runtime.op.string.Mid2FunFactory;
import io.galronia.expr.runtime.op.string.Mid3FunFactory;
import io.galronia.expr.runtime.op.string.NumberFormatFunFactory;
import io.galronia.expr.runtime.op.string.RTrim1FunFactory;
import io.galronia.expr.runtime.op.string.RTrim2FunFactory;
import io.galronia.expr.runtime.op.string.RepeatFunFactory;
import io.galronia.expr.runtime.op.string.ReplaceFunFactory;
import io.galronia.expr.runtime.op.string.ReverseFunFactory;
import io.galronia.expr.runtime.op.string.RightFunFactory;
import io.galronia.expr.runtime.op.string.SubStringIndexFunFactory;
import io.galronia.expr.runtime.op.string.Substr2FunFactory;
import io.galronia.expr.runtime.op.string.Substr3FunFactory;
import io.galronia.expr.runtime.op.string.Trim1FunFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Each factory as a caller uses it: the typed op for a key, then its evaluation.
 */
class OpFactoryTest {
    private static final ExprConfig CONFIG = ExprConfig.DEFAULT;
    /**
     * The three fixtures share one date and one time of day, so a field read from any of them
     * should agree.
     */
    private static final Timestamp TIMESTAMP = Timestamp.valueOf("2024-03-05 14:30:15");
    private static final Date DATE = Date.valueOf("2024-03-05");
    private static final Time TIME = Time.valueOf("14:30:15");

    /**
     * Builds the key from the value's own type. If no op is registered for that type, getOp
     * returns null and this line throws a NullPointerException, so tests that expect a missing op
     * call getOp directly instead.
     */
    private static Object eval(UnaryOp factory, Object value) {
        return factory.getOp(UnaryOp.keyOf(Types.of(value))).evalValue(value, CONFIG);
    }

    private static Object eval(BinaryOp factory, Object value0, Object value1) {
        return factory.getOp(BinaryOp.keyOf(Types.of(value0), Types.of(value1))).evalValue(value0, value1, CONFIG);
    }

    private static Object eval(TertiaryOp factory, Object value0, Object value1, Object value2) {
        return factory.getOp(TertiaryOp.keyOf(Types.of(value0), Types.of(value1), Types.of(value2)))
            .evalValue(value0, value1, value2, CONFIG);
    }

    @Test
    void negAndPosOfEachNumericType() {
        assertEquals(-3, eval(NegOpFactory.INSTANCE, 3));
        assertEquals(-3L, eval(NegOpFactory.INSTANCE, 3L));
        assertEquals(-1.5f, eval(NegOpFactory.INSTANCE, 1.5f));
        assertEquals(1.5, eval(NegOpFactory.INSTANCE, -1.5));
        // Negating a BigDecimal keeps its scale: 2.50 becomes -2.50, not -2.5.
        assertEquals(new BigDecimal("-2.50"), eval(NegOpFactory.INSTANCE, new BigDecimal("2.50")));
        assertEquals(new BigDecimal("2.50"), eval(PosOpFactory.INSTANCE, new BigDecimal("2.50")));
        assertEquals(-7L, eval(PosOpFactory.INSTANCE, -7L));
        // Strings have no NEG op, so the lookup gives null rather than throwing.
        assertNull(NegOpFactory.INSTANCE.getOp(UnaryOp.keyOf(Types.STRING)));
    }

    @Test
    void binaryGivesUtf8Bytes() {
        // The é takes two bytes in UTF-8, so the five characters give six bytes.
        byte[] bytes = (byte[]) eval(BinaryFunFactory.INSTANCE, "héllo");
        assertArrayEquals("héllo".getBytes(StandardCharsets.UTF_8), bytes);
        assertEquals(Types.BYTES, BinaryFunFactory.INSTANCE.getOp(UnaryOp.keyOf(Types.STRING)).getType());
    }

    @Test
    void dayOfEachInputType() {
        assertEquals(5, eval(DayFunFactory.INSTANCE, DATE));
        assertEquals(5, eval(DayFunFactory.INSTANCE, TIMESTAMP));
        assertEquals(5, eval(DayFunFactory.INSTANCE, "2024-03-05 14:30:15"));
        assertEquals(5, eval(DayFunFactory.INSTANCE, "2024-03-05"));
        // A string DAY cannot read gives null rather than an exception. 2023 is not a leap year,
        // so its 29 February fails the same way.
        assertNull(eval(DayFunFactory.INSTANCE, "5 March"), "a malformed string has no day");
        assertNull(eval(DayFunFactory.INSTANCE, "2023-02-29"), "a date that does not exist has no day");
        assertNull(eval(DayFunFactory.INSTANCE, TIME), "a TIME has no day");
        // A NULL operand still finds an op, typed ANY, so a null column value evaluates instead of
        // failing the lookup.
        assertEquals(Types.ANY, DayFunFactory.INSTANCE.getOp(UnaryOp.keyOf(Types.NULL)).getType());
        assertEquals(Types.INT, DayFunFactory.INSTANCE.getOp(UnaryOp.keyOf(Types.DATE)).getType());
    }

    @Test
    void hourWeekAndYear() {
        assertEquals(14, eval(HourFunFactory.INSTANCE, TIME));
        // A DATE has a time of midnight, so its hour is 0.
        assertEquals(0, eval(HourFunFactory.INSTANCE, DATE));
        assertEquals(14, eval(HourFunFactory.INSTANCE, "2024-03-05 14:30:15"));
        assertEquals(10, eval(WeekFunFactory.INSTANCE, TIMESTAMP));
        assertEquals(1, eval(WeekFunFactory.INSTANCE, Date.valueOf("2024-12-30")), "ISO week of the next year");
        assertNull(eval(WeekFunFactory.INSTANCE, TIME));
        assertEquals(2024, eval(YearFunFactory.INSTANCE, "2024-03-05"));
        assertNull(eval(YearFunFactory.INSTANCE, TIME));
    }

    @Test
    void datesAreReadInTheConfigTimeZone() {
        // 23:30 UTC is 01:30 on the next day at UTC+2, so the same instant gives hour 23 in UTC,
        // and hour 1 and day 6 in the plus-two zone.
        Timestamp utc = Timestamp.from(Instant.parse("2024-03-05T23:30:00Z"));
        ExprConfig plusTwo = new ExprConfig(ZoneOffset.ofHours(2), "yyyy-MM-dd");
        UnaryOp hour = HourFunFactory.INSTANCE.getOp(UnaryOp.keyOf(Types.TIMESTAMP));
        assertEquals(23, hour.evalValue(utc, new ExprConfig(ZoneOffset.UTC, "yyyy-MM-dd")));
        assertEquals(1, hour.evalValue(utc, plusTwo));
        assertEquals(6, DayFunFactory.INSTANCE.getOp(UnaryOp.keyOf(Types.TIMESTAMP)).evalValue(utc, plusTwo));
    }

    @Test
    void combinedFields() {
        // The combined fields are decimal digits placed side by side: day 5, hour 14, minute 30
        // and second 15 give 514, 51430 and 5143015.
        assertEquals(514, eval(DayHourFunFactory.INSTANCE, TIMESTAMP));
        assertEquals(51430, eval(DayMinuteFunFactory.INSTANCE, TIMESTAMP));
        assertEquals(5143015, eval(DaySecondFunFactory.INSTANCE, TIMESTAMP));
        assertEquals(1430, eval(HourMinuteFunFactory.INSTANCE, TIME));
        // A DATE counts as midnight, so its hour and minute digits are zeros: 500 and 50000.
        assertEquals(500, eval(DayHourFunFactory.INSTANCE, DATE));
        assertEquals(50000, eval(DayMinuteFunFactory.INSTANCE, DATE));
        assertEquals(0, eval(HourMinuteFunFactory.INSTANCE, DATE));
        // A TIME has no day, so no DAY_SECOND op is registered for it.
        assertNull(DaySecondFunFactory.INSTANCE.getOp(UnaryOp.keyOf(Types.TIME)));
    }

    @Test
    void addIntervals() {
        // Adding hours to a DATE gives a TIMESTAMP, because the result has a time of day.
        assertEquals(Timestamp.valueOf("2024-03-05 03:00:00"),
            eval(AddOpFactory.INSTANCE, DATE, new IntervalHourType.IntervalHour(3)));
        // One month after 31 January lands on a day February lacks, so the result is the last day
        // of February, the 29th in 2024.
        assertEquals(Date.valueOf("2024-02-29"),
            eval(AddOpFactory.INSTANCE, Date.valueOf("2024-01-31"), new IntervalMonthType.IntervalMonth(1)));
        assertEquals(Date.valueOf("2024-03-01"),
            eval(AddOpFactory.INSTANCE, DATE, new IntervalDayType.IntervalDay(-4)));
        // 14:30:15 plus eleven hours is 25:30:15, which wraps past midnight to 01:30:15.
        assertEquals(Time.valueOf("01:30:15"),
            eval(AddOpFactory.INSTANCE, TIME, new IntervalHourType.IntervalHour(11)));
        assertEquals(Timestamp.valueOf("2025-03-05 14:30:15"),
            eval(AddOpFactory.INSTANCE, TIMESTAMP, new IntervalYearType.IntervalYear(1)));
        assertNull(AddOpFactory.INSTANCE.getOp(BinaryOp.keyOf(Types.TIME, Types.DAY)));
    }

    @Test
    void eachRegisteredAddGivesItsDeclaredType() {
        Object[] values = {DATE, TIME, TIMESTAMP};
        IntervalType.Interval[] intervals = {
            new IntervalYearType.IntervalYear(1), new IntervalMonthType.IntervalMonth(1),
            new IntervalWeekType.IntervalWeek(1), new IntervalDayType.IntervalDay(1),
            new IntervalHourType.IntervalHour(1), new IntervalMinuteType.IntervalMinute(1),
            new IntervalSecondType.IntervalSecond(1),
        };
        // There are 21 pairs of value and interval; 17 of them have an op, and each op's result
        // must have the type the op declares.
        int found = 0;
        for (Object value : values) {
            for (IntervalType.Interval interval : intervals) {
                BinaryOp op = AddOpFactory.INSTANCE.getOp(BinaryOp.keyOf(Types.of(value), interval.getType()));
                if (op != null) {
                    found++;
                    Object result = op.evalValue(value, interval, CONFIG);
                    // The message names the op class, so a failure shows which pair broke.
                    assertEquals(op.getType(), Types.of(result), op.getClass().getSimpleName());
                }
            }
        }
        assertEquals(17, found);
    }

    @Test
    void comparisons() {
        assertTrue((Boolean) eval(LeOpFactory.INSTANCE, 2, 2));
        assertFalse((Boolean) eval(LtOpFactory.INSTANCE, 2, 2));
        assertTrue((Boolean) eval(LtOpFactory.INSTANCE, false, true));
        assertTrue((Boolean) eval(LtOpFactory.INSTANCE, "abc", "abd"));
        assertTrue((Boolean) eval(LeOpFactory.INSTANCE, DATE, Date.valueOf("2024-03-06")));
        assertFalse((Boolean) eval(LtOpFactory.INSTANCE, TIMESTAMP, Timestamp.valueOf("2024-03-05 14:30:15")));
        // BigDecimals compare by numeric value, so 1.0 and 1.00 are equal although their scales
        // differ.
        assertFalse((Boolean) eval(NeOpFactory.INSTANCE, new BigDecimal("1.0"), new BigDecimal("1.00")));
        // Byte arrays compare by content, so two separate arrays with the same bytes are equal.
        assertFalse((Boolean) eval(NeOpFactory.INSTANCE, new byte[] {1, 2}, new byte[] {1, 2}));
        assertTrue((Boolean) eval(NeOpFactory.INSTANCE, new byte[] {1, 2}, new byte[] {1}));
        // Zero and negative zero compare as equal numbers here, unlike Double.compare, which
        // orders -0.0 below 0.0.
        assertFalse((Boolean) eval(LtOpFactory.INSTANCE, -0.0, 0.0));
        assertFalse((Boolean) eval(NeOpFactory.INSTANCE, -0.0f, 0.0f));
        // NaN is not less than or equal to itself, as in Java's primitive comparison.
        assertFalse((Boolean) eval(LeOpFactory.INSTANCE, Double.NaN, Double.NaN));
        // Both values round to 2^63 as doubles, so this holds only if longs are compared without
        // passing through double.
        assertTrue((Boolean) eval(LtOpFactory.INSTANCE, Long.MAX_VALUE - 1, Long.MAX_VALUE));
        assertEquals(Types.BOOL, NeOpFactory.INSTANCE.getOp(BinaryOp.keyOf(Types.INT, Types.INT)).getType());
    }

    @Test
    void daylightSavingChangeKeepsTheInstants() {
        ExprConfig newYork = new ExprConfig(ZoneId.of("America/New_York"), "yyyy-MM-dd");
        // When the clocks fall back, 05:30Z and 06:30Z both read 01:30 in that zone. Comparing
        // them and adding to them must use the instant, not the local clock reading.
        Timestamp firstHalfPastOne = Timestamp.from(Instant.parse("2024-11-03T05:30:00Z"));
        Timestamp secondTenPastOne = Timestamp.from(Instant.parse("2024-11-03T06:10:00Z"));
        Timestamp secondHalfPastOne = Timestamp.from(Instant.parse("2024-11-03T06:30:00Z"));
        BinaryOp lt = LtOpFactory.INSTANCE.getOp(BinaryOp.keyOf(Types.TIMESTAMP, Types.TIMESTAMP));
        BinaryOp ne = NeOpFactory.INSTANCE.getOp(BinaryOp.keyOf(Types.TIMESTAMP, Types.TIMESTAMP));
        assertTrue((Boolean) lt.evalValue(firstHalfPastOne, secondTenPastOne, newYork));
        assertTrue((Boolean) ne.evalValue(firstHalfPastOne, secondHalfPastOne, newYork));
        // One hour added to the first 01:30 gives the second 01:30, so the addition counts elapsed
        // time across the repeated hour.
        assertEquals(secondHalfPastOne,
            AddOpFactory.INSTANCE.evalValue(firstHalfPastOne, new IntervalHourType.IntervalHour(1), newYork));
    }

    @Test
    void serializedFactoryFindsItsOps() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(LtOpFactory.INSTANCE);
        }
        // The deserialized copy is a separate object, yet its getOp still finds the INT pair and
        // evaluates it.
        BinaryOp copy = (BinaryOp) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertTrue((Boolean) copy.getOp(BinaryOp.keyOf(Types.INT, Types.INT)).evalValue(1, 2, CONFIG));
    }

    @Test
    void unregisteredKeysGiveNull() {
        // An INT and a LONG are not widened, so a mixed pair has no op.
        assertNull(NeOpFactory.INSTANCE.getOp(BinaryOp.keyOf(Types.INT, Types.LONG)));
        // NE is defined for byte arrays but LT and LE are not, so byte arrays can be tested for
        // equality but not ordered.
        assertNull(LtOpFactory.INSTANCE.getOp(BinaryOp.keyOf(Types.BYTES, Types.BYTES)));
        assertNull(LeOpFactory.INSTANCE.getOp(BinaryOp.keyOf(Types.BYTES, Types.BYTES)));
        assertNull(Substr3FunFactory.INSTANCE.getOp(TertiaryOp.keyOf(Types.STRING, Types.INT, Types.LONG)));
    }

    @Test
    void nullOperandGivesNull() {
        // An op found for a typed key still gives null when the value itself is null.
        assertNull(NegOpFactory.INSTANCE.getOp(UnaryOp.keyOf(Types.INT)).evalValue(null, CONFIG));
        assertNull(DayFunFactory.INSTANCE.getOp(UnaryOp.keyOf(Types.NULL)).evalValue(null, CONFIG));
        assertNull(LtOpFactory.INSTANCE.getOp(BinaryOp.keyOf(Types.INT, Types.INT)).evalValue(1, null, CONFIG));
        assertNull(ReplaceFunFactory.INSTANCE.getOp(TertiaryOp.keyOf(Types.NULL, Types.NULL, Types.NULL))
            .evalValue(null, null, null, CONFIG));
        // Through the factory, a null length in the third place also gives null.
        assertNull(Mid3FunFactory.INSTANCE.evalValue("abc", 1, null, CONFIG));
    }

    @Test
    void factoryHandsOnByValueTypeOrNamesWhatIsMissing() {
        assertEquals(-2L, NegOpFactory.INSTANCE.evalValue(2L, CONFIG));
        // The factory's own evalValue picks the op from the runtime values, here a STRING and an
        // INT.
        assertEquals("bc", Substr2FunFactory.INSTANCE.evalValue("abc", 2, CONFIG));
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
            () -> RepeatFunFactory.INSTANCE.evalValue("a", 2L, CONFIG));
        assertEquals("REPEAT is not defined for (STRING, LONG)", e.getMessage());
    }

    @Test
    void substringsByPosition() {
        assertEquals("bcd", eval(Substr2FunFactory.INSTANCE, "abcd", 2));
        // A negative position counts from the end: -2 starts at index 4 - 2 = 2, giving "cd".
        assertEquals("cd", eval(Substr2FunFactory.INSTANCE, "abcd", -2));
        assertEquals("", eval(Substr2FunFactory.INSTANCE, "abcd", 0));
        assertEquals("", eval(Substr2FunFactory.INSTANCE, "abcd", 5));
        // -5 would start at index 4 - 5 = -1, before the string, so the result is empty.
        assertEquals("", eval(Substr2FunFactory.INSTANCE, "abcd", -5));
        assertEquals("bc", eval(Substr3FunFactory.INSTANCE, "abcd", 2, 2));
        // The end is computed in long: 1 + Integer.MAX_VALUE does not wrap, and Math.min cuts it
        // to the length 4, giving "bcd".
        assertEquals("bcd", eval(Substr3FunFactory.INSTANCE, "abcd", 2, Integer.MAX_VALUE));
        assertEquals("", eval(Substr3FunFactory.INSTANCE, "abcd", 2, -1));
        assertEquals("cd", eval(Mid2FunFactory.INSTANCE, "abcd", 3));
        // MID follows the SUBSTR rules: -2 starts at "c", and a length of 1 keeps only that
        // character.
        assertEquals("c", eval(Mid3FunFactory.INSTANCE, "abcd", -2, 1));
        assertEquals("cd", eval(RightFunFactory.INSTANCE, "abcd", 2));
        // A RIGHT count above the length gives the whole string, and a negative count gives an
        // empty one.
        assertEquals("abcd", eval(RightFunFactory.INSTANCE, "abcd", 9));
        assertEquals("", eval(RightFunFactory.INSTANCE, "abcd", -1));
    }

    @Test
    void substringIndexByCount() {
        String value = "www.example.com";
        // A positive count keeps the text before that delimiter counting from the left, and a
        // negative count keeps the text after it counting from the right.
        assertEquals("www.example", eval(SubStringIndexFunFactory.INSTANCE, value, ".", 2));
        assertEquals("example.com", eval(SubStringIndexFunFactory.INSTANCE, value, ".", -2));
        // With only two dots, a count of 3 or -3 finds no such delimiter, so the whole string
        // comes back.
        assertEquals(value, eval(SubStringIndexFunFactory.INSTANCE, value, ".", 3));
        assertEquals(value, eval(SubStringIndexFunFactory.INSTANCE, value, ".", -3));
        assertEquals("", eval(SubStringIndexFunFactory.INSTANCE, value, ".", 0));
        assertEquals("a", eval(SubStringIndexFunFactory.INSTANCE, "a::b::c", "::", 1));
        assertEquals("c", eval(SubStringIndexFunFactory.INSTANCE, "a::b::c", "::", -1));
    }

    @Test
    void trimsRepeatsAndReplaces() {
        assertEquals("  a b", eval(RTrim1FunFactory.INSTANCE, "  a b  "));
        // The trailing space is removed but the tab before it stays, because only ' ' characters
        // are trimmed at either end.
        assertEquals("a b\t", eval(Trim1FunFactory.INSTANCE, "  a b\t "));
        // The suffix "xy" is removed as often as it repeats, twice here, leaving "ab".
        assertEquals("ab", eval(RTrim2FunFactory.INSTANCE, "abxyxy", "xy"));
        // An empty suffix removes nothing.
        assertEquals("abx", eval(RTrim2FunFactory.INSTANCE, "abx", ""));
        assertEquals("ababab", eval(RepeatFunFactory.INSTANCE, "ab", 3));
        assertEquals("", eval(RepeatFunFactory.INSTANCE, "ab", -1));
        assertEquals("a-b-c", eval(ReplaceFunFactory.INSTANCE, "a.b.c", ".", "-"));
        // An empty search string leaves the text unchanged.
        assertEquals("abc", eval(ReplaceFunFactory.INSTANCE, "abc", "", "-"));
        assertEquals("cba", eval(ReverseFunFactory.INSTANCE, "abc"));
    }

    @Test
    void formatRoundsHalfUp() {
        // Half-up rounds away from zero on a 5: 2.345 becomes 2.35 and -2.345 becomes -2.35.
        assertEquals("2.35", eval(NumberFormatFunFactory.INSTANCE, new BigDecimal("2.345"), 2));
        assertEquals("-2.35", eval(NumberFormatFunFactory.INSTANCE, new BigDecimal("-2.345"), 2));
        // The result has no grouping separator and is padded to the requested scale: 1234.5
        // becomes 1234.50.
        assertEquals("1234.50", eval(NumberFormatFunFactory.INSTANCE, new BigDecimal("1234.5"), 2));
        // A negative number of places acts like zero: 1234.5 rounds half up to 1235, not to tens.
        assertEquals("1235", eval(NumberFormatFunFactory.INSTANCE, new BigDecimal("1234.5"), -1));
    }

    @Test
    void matchesTheWholeString() {
        assertTrue((Boolean) eval(MatchesFunFactory.INSTANCE, "abc123", "[a-z]+\\d+"));
        // The pattern must match the whole string; \d+ matches only the end of "abc123", so the
        // result is false.
        assertFalse((Boolean) eval(MatchesFunFactory.INSTANCE, "abc123", "\\d+"));
        assertFalse((Boolean) eval(MatchesFunFactory.INSTANCE, "ABC", "abc"));
        // The case-insensitive match also folds non-ASCII letters such as Ä and ä.
        assertTrue((Boolean) eval(MatchesIgnoreCaseFunFactory.INSTANCE, "ÄBC", "äbc"));
        // The whole string must match one alternative, and "xABC" matches neither "abc" nor "x".
        assertFalse((Boolean) eval(MatchesIgnoreCaseFunFactory.INSTANCE, "xABC", "abc|x"));
    }

    @Test
    void keysOfTheSameTypesAreEqual() {
        // Keys made from the same types are equal and hash alike, so a freshly built key finds a
        // registered op.
        assertEquals(BinaryOp.keyOf(Types.STRING, Types.INT), BinaryOp.keyOf(Types.STRING, Types.INT));
        assertEquals(BinaryOp.keyOf(Types.STRING, Types.INT).hashCode(),
            BinaryOp.keyOf(Types.STRING, Types.INT).hashCode());
        // Operand order and count are part of a key: a swapped pair, or a different number of
        // operands, is a different key.
        assertFalse(BinaryOp.keyOf(Types.INT, Types.STRING).equals(BinaryOp.keyOf(Types.STRING, Types.INT)));
        assertFalse(UnaryOp.keyOf(Types.INT).equals(BinaryOp.keyOf(Types.INT, Types.INT)));
    }
}
