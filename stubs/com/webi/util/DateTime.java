// Stand-in for the in-house com.webi framework, which is not available; written from the calls the
// library makes.
package com.webi.util;

import com.fasterxml.jackson.annotation.JsonValue;

import java.io.Serializable;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One instant plus a mutable base time zone (default GMT). Every parse and format works in the
 * base zone; changing the base zone keeps the instant. Patterns are SimpleDateFormat patterns and
 * parsing is strict: the text must be a real date and be consumed completely.
 */
public class DateTime implements Serializable {
    private static final long serialVersionUID = 1L;

    static final String GMT = "GMT";
    static final String JDBC_TIMESTAMP = "yyyy-MM-dd HH:mm:ss";

    private long millis;
    private String baseTimeZone = GMT;

    /** Now, base zone GMT. */
    public DateTime() {
        this(GMT);
    }

    /** Now, base zone {@code tz}. */
    public DateTime(String tz) {
        millis = System.currentTimeMillis();
        setBaseTimeZone(tz);
    }

    /** The current time formatted with {@code fmt} in zone {@code tz}. */
    public static String getTimeStamp(String fmt, String tz) {
        return formatter(fmt, zone(tz)).format(new Date());
    }

    /** This instant formatted with {@code fmt} in the base zone. */
    public String getDateTime(String fmt) {
        return formatter(fmt, zone(baseTimeZone)).format(new Date(millis));
    }

    /** Replaces the whole instant with {@code value} read with {@code fmt} in the base zone. */
    public void setTimestamp(String value, String fmt) throws ParseException {
        millis = parse(value, fmt, zone(baseTimeZone)).getTime();
    }

    /** Replaces only year, month and day (in the base zone), keeping the time of day. */
    public void setDate(String value, String fmt) throws ParseException {
        Calendar parsed = calendar(parse(value, fmt, zone(baseTimeZone)).getTime());
        Calendar c = calendar();
        c.set(Calendar.ERA, parsed.get(Calendar.ERA));
        c.set(parsed.get(Calendar.YEAR), parsed.get(Calendar.MONTH), parsed.get(Calendar.DAY_OF_MONTH));
        millis = c.getTimeInMillis();
    }

    /** Replaces only the time of day (in the base zone), keeping the date. */
    public void setTime(String value, String fmt) throws ParseException {
        Calendar parsed = calendar(parse(value, fmt, zone(baseTimeZone)).getTime());
        Calendar c = calendar();
        for (int field : new int[] {Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND}) {
            c.set(field, parsed.get(field));
        }
        millis = c.getTimeInMillis();
    }

    /** {@link Calendar#add} in the base zone, e.g. (Calendar.HOUR_OF_DAY, -22). */
    public void addIncrement(int calendarField, int amount) {
        Calendar c = calendar();
        c.add(calendarField, amount);
        millis = c.getTimeInMillis();
    }

    /** Changes the zone used by later parses and formats; the instant stays the same. Null means GMT. */
    public void setBaseTimeZone(String tz) {
        baseTimeZone = tz == null ? GMT : tz;
    }

    /** Calendar year in the base zone. */
    public int getYear() {
        return calendar().get(Calendar.YEAR);
    }

    /** Epoch milliseconds. */
    public long getMillis() {
        return millis;
    }

    /** JDBC text in the base zone; also the JSON form of the value. */
    @JsonValue
    @Override
    public String toString() {
        return getDateTime(jdbcPattern());
    }

    /** The JDBC pattern of this kind of value. */
    protected String jdbcPattern() {
        return JDBC_TIMESTAMP;
    }

    /** Sets the instant directly (used by subclasses). */
    protected void setMillis(long millis) {
        this.millis = millis;
    }

    /** A calendar holding this instant in the base zone. */
    protected Calendar calendar() {
        return calendar(millis);
    }

    private Calendar calendar(long at) {
        Calendar c = Calendar.getInstance(zone(baseTimeZone), Locale.US);
        c.setTimeInMillis(at);
        return c;
    }

    static TimeZone zone(String tz) {
        return TimeZone.getTimeZone(tz == null ? GMT : tz);
    }

    static SimpleDateFormat formatter(String fmt, TimeZone zone) {
        SimpleDateFormat f = new SimpleDateFormat(fmt, Locale.US);
        f.setLenient(false);
        f.setTimeZone(zone);
        return f;
    }

    /** Strict parse: impossible dates (02/30/2000) and trailing text are rejected. */
    static Date parse(String value, String fmt, TimeZone zone) throws ParseException {
        if (value == null) {
            throw new ParseException("No date text to parse with \"" + fmt + "\"", 0);
        }
        ParsePosition pos = new ParsePosition(0);
        Date d = formatter(fmt, zone).parse(value, pos);
        if (d == null || pos.getIndex() != value.length()) {
            int at = d == null ? Math.max(pos.getErrorIndex(), 0) : pos.getIndex();
            throw new ParseException("\"" + value + "\" does not match \"" + fmt + "\"", at);
        }
        return d;
    }
}
