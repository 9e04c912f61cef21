package io.galronia.expr.common.type;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * The types that ops are registered under, and the type of a runtime value.
 */
public final class Types {
    /**
     * The type of an untyped null literal.
     */
    public static final Type NULL = new Type("NULL");
    /**
     * Any type; the result type of an op whose result depends on its operands' types.
     */
    public static final Type ANY = new Type("ANY");
    public static final Type BOOL = new Type("BOOL");
    public static final Type INT = new Type("INT");
    public static final Type LONG = new Type("LONG");
    public static final Type FLOAT = new Type("FLOAT");
    public static final Type DOUBLE = new Type("DOUBLE");
    public static final Type DECIMAL = new Type("DECIMAL");
    public static final Type STRING = new Type("STRING");
    public static final Type BYTES = new Type("BYTES");
    public static final Type DATE = new Type("DATE");
    public static final Type TIME = new Type("TIME");
    public static final Type TIMESTAMP = new Type("TIMESTAMP");
    /**
     * Each interval constant has its own class, so an Interval's getType can return exactly one of
     * them.
     */
    public static final IntervalYearType YEAR = new IntervalYearType();
    public static final IntervalMonthType MONTH = new IntervalMonthType();
    public static final IntervalWeekType WEEK = new IntervalWeekType();
    public static final IntervalDayType DAY = new IntervalDayType();
    public static final IntervalHourType HOUR = new IntervalHourType();
    public static final IntervalMinuteType MINUTE = new IntervalMinuteType();
    public static final IntervalSecondType SECOND = new IntervalSecondType();

    /**
     * Holds constants only; never instantiated.
     */
    private Types() {
    }

    /**
     * Returns the type of a runtime value: Integer INT, Long LONG, Float FLOAT, Double DOUBLE,
     * BigDecimal DECIMAL, Boolean BOOL, String STRING, byte[] BYTES, java.sql.Date DATE,
     * java.sql.Time TIME, java.sql.Timestamp TIMESTAMP and an interval its interval type. Null
     * gives NULL, and a value of any other class gives ANY.
     */
    public static Type of(Object value) {
        // Null is checked first, so it gives NULL and never ANY.
        if (value == null) {
            return NULL;
        } else if (value instanceof Integer) {
            return INT;
        } else if (value instanceof Long) {
            return LONG;
        } else if (value instanceof Float) {
            return FLOAT;
        } else if (value instanceof Double) {
            return DOUBLE;
        } else if (value instanceof BigDecimal) {
            return DECIMAL;
        } else if (value instanceof Boolean) {
            return BOOL;
        } else if (value instanceof String) {
            return STRING;
        } else if (value instanceof byte[]) {
            // Only byte[] is BYTES; any other array falls through to ANY.
            return BYTES;
        } else if (value instanceof Date) {
            // java.sql.Date, Time and Timestamp each extend java.util.Date but not one another, so
            // the order of these three tests does not matter.
            return DATE;
        } else if (value instanceof Time) {
            return TIME;
        } else if (value instanceof Timestamp) {
            return TIMESTAMP;
        } else if (value instanceof IntervalType.Interval) {
            // The interval decides its own type, one of YEAR to SECOND.
            return ((IntervalType.Interval) value).getType();
        }
        // An op lookup with ANY in its key then fails as "not defined for" rather than here.
        return ANY;
    }
}
