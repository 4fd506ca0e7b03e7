// Stand-in for the in-house com.webi framework, which is not available; written from the calls the
// library makes.
package com.webi.util;

import java.text.ParseException;
import java.time.Instant;
import java.time.ZoneOffset;

/**
 * A point in time compared by calendar date in GMT. The int arguments are accepted as the callers
 * pass them (always 0) and not otherwise interpreted.
 */
public class WebiDateTime {
    /** diffDates unit: whole days. */
    private static final int DAYS = 4;

    private long millis = System.currentTimeMillis();

    /** Now. */
    public WebiDateTime(int mode) {
    }

    /** Replaces the value with {@code value} read strictly with {@code fmt} in GMT. */
    public void setTime(String value, String fmt, int mode) throws ParseException {
        millis = DateTime.parse(value, fmt, DateTime.zone(DateTime.GMT)).getTime();
    }

    /** Calendar-date comparison ignoring the time of day: negative, 0 or positive. */
    public int compareDates(WebiDateTime other) throws UtilsException {
        return Long.compare(epochDay(), check(other).epochDay());
    }

    /** this - other in {@code unit}; unit 4 = whole calendar days. */
    public long diffDates(WebiDateTime other, int unit) throws UtilsException {
        if (unit != DAYS) {
            throw new UtilsException("Unsupported date difference unit " + unit);
        }
        return epochDay() - check(other).epochDay();
    }

    private long epochDay() {
        return Instant.ofEpochMilli(millis).atOffset(ZoneOffset.UTC).toLocalDate().toEpochDay();
    }

    private static WebiDateTime check(WebiDateTime other) throws UtilsException {
        if (other == null) {
            throw new UtilsException("No date to compare with");
        }
        return other;
    }
}
