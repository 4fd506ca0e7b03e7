// Stand-in for the in-house com.webi framework, which is not available; written from the calls the
// library makes.
package com.webi.util;

import java.text.ParseException;
import java.util.Calendar;

/** A calendar date: midnight of that day in the base zone. JDBC form "yyyy-MM-dd", UI form "MM/dd/yyyy". */
public class Dates extends DateTime {
    private static final long serialVersionUID = 1L;

    static final String JDBC_DATE = "yyyy-MM-dd";
    static final String UI_DATE = "MM/dd/yyyy";

    /** Today in GMT. */
    public Dates() {
        this(GMT);
    }

    /** Today in zone {@code tz}, which becomes the base zone. */
    public Dates(String tz) {
        super(tz);
        Calendar c = calendar();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        setMillis(c.getTimeInMillis());
    }

    public String getJDBCDate() {
        return getDateTime(JDBC_DATE);
    }

    public void setJDBCDate(String value) throws ParseException {
        setTimestamp(value, JDBC_DATE);
    }

    public String getUIDate() {
        return getDateTime(UI_DATE);
    }

    public void setUIDate(String value) throws ParseException {
        setTimestamp(value, UI_DATE);
    }

    @Override
    protected String jdbcPattern() {
        return JDBC_DATE;
    }
}
