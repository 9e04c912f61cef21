package io.galronia.expr.runtime;

import java.sql.Timestamp;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.time.temporal.ChronoField;
import java.time.temporal.TemporalAccessor;
import java.util.Date;

/**
 * The settings that evaluation reads: the time zone in which DATE, TIME and TIMESTAMP values are
 * read, and the format in which a date or date-time string is read.
 */
public class ExprConfig {
    /**
     * The JVM's default time zone, in which java.sql values made with valueOf read back as
     * written, and strings such as "2024-03-05" or "2024-03-05 14:30:15".
     */
    public static final ExprConfig DEFAULT = new ExprConfig(ZoneId.systemDefault(), "yyyy-MM-dd[ HH:mm:ss]");

    private final ZoneId zoneId;
    private final DateTimeFormatter dateTimeFormatter;

    /**
     * Reads values in the given zone, and strings with the given DateTimeFormatter pattern, whose
     * time of day may be optional ("[ HH:mm:ss]"); the pattern must be valid. Strings are read
     * strictly, so a date that does not exist, such as 2023-02-29, is not a date; a year written
     * "yyyy" counts in the common era.
     */
    public ExprConfig(ZoneId zoneId, String dateTimeFormat) {
        this.zoneId = zoneId;
        // With STRICT resolving, "yyyy" is year-of-era and resolves to no date without an era;
        // defaulting the era to 1 makes plain four-digit years resolve.
        this.dateTimeFormatter = new DateTimeFormatterBuilder().appendPattern(dateTimeFormat)
            .parseDefaulting(ChronoField.ERA, 1).toFormatter().withResolverStyle(ResolverStyle.STRICT);
    }

    /**
     * Returns the date and time of day that a DATE, TIME or TIMESTAMP value shows in this zone; a
     * TIMESTAMP keeps its nanoseconds.
     */
    public LocalDateTime toLocalDateTime(Date value) {
        // java.sql.Date and Time throw from toInstant, so they go through getTime in milliseconds;
        // only a Timestamp keeps its nanoseconds.
        Instant instant = value instanceof Timestamp ? value.toInstant() : Instant.ofEpochMilli(value.getTime());
        return LocalDateTime.ofInstant(instant, zoneId);
    }

    /**
     * Returns the instant at which this zone shows the given date and time of day.
     */
    public Instant toInstant(LocalDateTime value) {
        // A local time in a daylight-saving gap moves forward by the gap; in an overlap the
        // earlier offset is taken.
        return value.atZone(zoneId).toInstant();
    }

    /**
     * Reads a string in this config's format; a date without a time of day reads as midnight.
     * Returns null when the string does not match the format or names no real date or time.
     */
    public LocalDateTime parseDateTime(String value) {
        try {
            // LocalDateTime is tried first, so a time of day that is present is kept; only a date
            // alone falls back to LocalDate.
            TemporalAccessor parsed = dateTimeFormatter.parseBest(value, LocalDateTime::from, LocalDate::from);
            return parsed instanceof LocalDate ? ((LocalDate) parsed).atStartOfDay() : (LocalDateTime) parsed;
        } catch (DateTimeParseException e) {
            // A mismatch is reported as null rather than thrown, so callers treat an unreadable
            // string as no value.
            return null;
        }
    }
}
