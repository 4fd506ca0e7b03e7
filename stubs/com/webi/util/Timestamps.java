// Stand-in for the in-house com.webi framework, which is not available; written from the calls the
// library makes.
package com.webi.util;

import java.text.ParseException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A date and time. JDBC form "yyyy-MM-dd HH:mm:ss" (parsed with or without fractional seconds),
 * UI form "MM/dd/yyyy hh:mm:ss a" (parsed also without seconds).
 */
public class Timestamps extends DateTime {
    private static final long serialVersionUID = 1L;

    static final String UI_TIMESTAMP = "MM/dd/yyyy hh:mm:ss a";
    static final String UI_TIMESTAMP_MINUTES = "MM/dd/yyyy hh:mm a";
    static final String STANDARD_LOG = "EEE, MMM d, yyyy HH:mm:ss z";
    private static final Pattern FRACTION = Pattern.compile("(.+)\\.(\\d{1,9})");

    /** Now, base zone GMT. */
    public Timestamps() {
        super();
    }

    /** Now, base zone {@code tz}. */
    public Timestamps(String tz) {
        super(tz);
    }

    public String getJDBCTimestamp() {
        return getDateTime(JDBC_TIMESTAMP);
    }

    /** Reads "yyyy-MM-dd HH:mm:ss" or java.sql.Timestamp text such as "2024-03-07 14:15:00.5". */
    public void setJDBCTimestamp(String value) throws ParseException {
        Matcher m = value == null ? null : FRACTION.matcher(value);
        if (m == null || !m.matches()) {
            setTimestamp(value, JDBC_TIMESTAMP);
            return;
        }
        setTimestamp(m.group(1), JDBC_TIMESTAMP);
        setMillis(getMillis() + Integer.parseInt((m.group(2) + "00").substring(0, 3)));
    }

    public String getUITimestamp() {
        return getDateTime(UI_TIMESTAMP);
    }

    /** Reads "MM/dd/yyyy hh:mm:ss a" or "MM/dd/yyyy hh:mm a" in the base zone. */
    public void setUITimestamp(String value) throws ParseException {
        try {
            setTimestamp(value, UI_TIMESTAMP);
        } catch (ParseException withSeconds) {
            setTimestamp(value, UI_TIMESTAMP_MINUTES);
        }
    }

    /** Display text in the base zone, e.g. "Sat, Mar 9, 2024 08:00:00 EST". */
    public String getStandardLogFormat() {
        return getDateTime(STANDARD_LOG);
    }
}
