// Stand-in for the in-house com.webi framework, which is not available; written from the calls the
// library makes.
package com.webi.util;

import java.text.ParseException;

/**
 * A time of day. Setting it keeps the date part, so zone switches use that day's offset.
 * JDBC form "HH:mm:ss", UI form "hh:mm a" (e.g. "02:15 PM").
 */
public class Times extends DateTime {
    private static final long serialVersionUID = 1L;

    static final String JDBC_TIME = "HH:mm:ss";
    static final String UI_TIME = "hh:mm a";

    /** Now, base zone GMT. */
    public Times() {
        super();
    }

    public String getJDBCTime() {
        return getDateTime(JDBC_TIME);
    }

    public void setJDBCTime(String value) throws ParseException {
        setTime(value, JDBC_TIME);
    }

    public String getUITime() {
        return getDateTime(UI_TIME);
    }

    public void setUITime(String value) throws ParseException {
        setTime(value, UI_TIME);
    }

    @Override
    protected String jdbcPattern() {
        return JDBC_TIME;
    }
}
