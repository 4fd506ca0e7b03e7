/*
 * Runs one parameterized SQL query and renders its result set as comma-separated text: quoted
 * column names, an optional row of empty quoted fields, then one line per row, returned as bytes.
 * Each cell comes from an optional column callback or else from a conversion chosen by SQL type.
 * When built with a progress tracker, execute starts a background thread that raises a shared
 * percent under the lock on this instance while the query runs, then clears the loop flag and sets
 * 100% under that same lock. A failed query is logged, resources are closed, and the error is
 * rethrown as an ApplicationException.
 */
package com.mm2.common.datadump;

import com.mm2.common.MM2DataSource;
import com.webi.framework.AppProperties;
import com.webi.framework.ApplicationException;
import com.webi.framework.FrameworkException;
import com.webi.framework.Message;
import com.webi.framework.ProgressMonitor;
import com.webi.logging.Logger;
import com.webi.sqlframework.PopulatePreparedStatement;
import com.webi.util.Dates;
import com.webi.util.GeneralUtils;
import com.webi.util.Times;
import com.webi.util.Timestamps;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.NumberFormat;
import java.text.ParseException;

public class CSVOutput {

    /**
     * Must be set before execute; it is prepared as-is on every call.
     */
    private String dataQuery = "";
    private MM2DataSource mm2DS;
    /**
     * Positional values bound into the prepared query by PopulatePreparedStatement; null until
     * set.
     */
    private Object[] whereClausValues = null;
    private AppProperties appProps = null;
    private Logger logger = null;
    private ICSVColumnCallback callBack = null;
    private ProgressMonitor progressMonitor = null;
    /**
     * Shared by execute and the progress thread, and only changed while holding the lock on this
     * instance.
     */
    private int percent = 0;
    /**
     * Volatile so the progress loop's unlocked while check sees execute clearing it; each
     * constructor overrides the initial true.
     */
    volatile boolean runFake = true;
    
    /**
     * Without a tracker the monitor stays null, so execute starts no progress thread and skips the
     * 100% step.
     */
    public CSVOutput() {
        mm2DS = new MM2DataSource();
        appProps = AppProperties.getAppProperties();
        logger = appProps.getAppLogger();
        progressMonitor = null;
        runFake = false;
    }
    
    /**
     * This constructor exposes estimated progress to the client-side progress bar.
     * While the query runs, the percent done is raised every 750 milliseconds up to
     * at most 99% (wrapping back to 95%), and set to 100% once the export finishes.
     * 
     * @param progressTracker
     * @throws FrameworkException 
     */
    public CSVOutput(Message progressTracker) throws FrameworkException {
        mm2DS = new MM2DataSource();
        appProps = AppProperties.getAppProperties();
        logger = appProps.getAppLogger();
        
        progressMonitor = new ProgressMonitor(progressTracker);
        runFake = true;
    }

    /**
     * Consulted for every cell of every data row; null means every cell uses the built-in type
     * conversion.
     */
    public void setICSVColumnCallback(ICSVColumnCallback callBack) {
        this.callBack = callBack;
    }

    public void setDataQuery(String dataQuery) {
        this.dataQuery = dataQuery;
    }

    public String getDataQuery() {
        return this.dataQuery;
    }

    public void setWhereClausValues(Object[] whereClausValues) {
        this.whereClausValues = whereClausValues;
    }

    public Object[] getWhereClausValues() {
        return this.whereClausValues;
    }

    /**
     * Same as execute(false), so no blank row follows the header.
     */
    public byte[] execute() throws ApplicationException {
        return execute(false);
    }

    /**
     * Steps run in a fixed order: progress thread, connection, prepare, bind values, query,
     * header, optional blank row, data. Only SQLException is caught; its message is held until the
     * finally block has closed everything and finished the progress, then thrown. Because runFake
     * is cleared and never set true again, a second call on a tracked instance starts a thread
     * that exits at once, and percent stays at 100.
     */
    public byte[] execute(boolean blankRow) throws ApplicationException {
        StringBuffer buf = new StringBuffer();
        Connection dbCon = null;
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        String emess = null;
        try {
            
            if ( progressMonitor != null ) {
                // Started before the connection is opened, so the bar moves during the connect and
                // query wait and not only during row output.
                FakeProgress fakeProgress = new FakeProgress();
                fakeProgress.start();
            }
            
            dbCon = mm2DS.getConnection();
            pStmt = dbCon.prepareStatement(dataQuery);
            PopulatePreparedStatement.buildStatement(pStmt, whereClausValues);
            rs = pStmt.executeQuery();
            buildHeader(buf, rs);
            if (blankRow) {
                buildBlankRow(buf, rs);
            }
            buildData(buf, rs);
        } catch (SQLException e) {
            logger.info(e.getMessage());
            emess = e.getMessage();
        } finally {
            // Closes in reverse order of opening; any SQLException raised while closing is
            // ignored.
            try {
                if (rs != null) {
                    rs.close();
                }
                if (pStmt != null) {
                    pStmt.close();
                }
                if (dbCon != null) {
                    dbCon.close();
                }
            } catch (SQLException e) {

            }
            
            // set progress to 100%
            if ( progressMonitor != null ) {
                // Clearing runFake under the lock the progress loop updates with stops that loop
                // before its next update, so the 100% set below is the final value.
                synchronized (this) {
                    runFake = false;
                    percent = 100;
                    progressMonitor.setPercentDone(percent);
                }
                progressMonitor.done(1000L);
            }
        }
        if (emess != null) // something went wrong, bubble error up
        {
            throw new ApplicationException("Error Exporting Data. " + emess);
        }
        // getBytes uses the platform default charset, so non-ASCII text is encoded by the running
        // JVM's setting.
        byte[] ba = buf.toString().getBytes();
        return ba;
    }

    /**
     * Columns are read with x + 1 because JDBC indexes are 1-based. Example: columns ID and NAME
     * give "ID","NAME" and CRLF, with no trailing comma.
     */
    private void buildHeader(StringBuffer buf, ResultSet rs) throws SQLException {
        ResultSetMetaData metadata = rs.getMetaData();
        int colCount = metadata.getColumnCount();
        for (int x = 0; x < colCount; x++) {
            String columnName = metadata.getColumnName(x + 1);
            buf.append("\"");
            buf.append(columnName);
            buf.append("\"");
            if (x != colCount - 1) {
                buf.append(",");
            }
        }
        buf.append("\r\n");
    }

    /**
     * For three columns this writes "","","" and CRLF, a row of empty quoted fields under the
     * header.
     */
    private void buildBlankRow(StringBuffer buf, ResultSet rs) throws SQLException {
        ResultSetMetaData metadata = rs.getMetaData();
        int colCount = metadata.getColumnCount();

        for (int x = 0; x < colCount; x++) {
            buf.append("\"\"");
            if (x != colCount - 1) {
                buf.append(",");
            }
        }
        buf.append("\r\n");
    }

    /**
     * An empty result writes nothing here, leaving only the header and any blank row. For each
     * cell the callback is asked first; isHandled is read after that call, and when it is false
     * the callback's string is dropped and convert2String is used instead.
     */
    private void buildData(StringBuffer buf, ResultSet rs) throws SQLException {
        ResultSetMetaData metadata = rs.getMetaData();
        int colCount = metadata.getColumnCount();
        boolean moreData = rs.next();
        while (moreData) {
            StringBuffer rowBuff = new StringBuffer();
            for (int x = 0; x < colCount; x++) {
                int dataType = metadata.getColumnType(x + 1);
                String colVal = null;
                if (callBack != null) {
                    colVal = callBack.computeColumnValue(rs, x + 1);
                    if (!callBack.isHandled()) {
                        colVal = convert2String(rs, x + 1, dataType);
                    }
                } else {
                    colVal = convert2String(rs, x + 1, dataType);
                }
                rowBuff.append(colVal);
                if (x != colCount - 1) {
                    rowBuff.append(",");
                }
            }
            buf.append(rowBuff);
            buf.append("\r\n");
            moreData = rs.next();
        }
    }

    /**
     * Chooses a text form from the JDBC type code. Only the CHAR, VARCHAR and LONGVARCHAR cases
     * add quotes; every other value is written bare.
     */
    private String convert2String(ResultSet rs, int colIdx, int dataType) throws SQLException {

        String val = "";
        switch (dataType) {
            case Types.BIGINT: {
                // Primitive getters return 0 for SQL NULL, so null columns print as 0 here and in
                // the TINYINT, SMALLINT and INTEGER cases.
                long l = rs.getLong(colIdx);
                val = Long.toString(l);
                break;
            }
            case Types.CHAR:
            case Types.VARCHAR:
            case Types.LONGVARCHAR: {
                String str = rs.getString(colIdx);
                if (str == null) {
                    str = "";
                }
                // Double quotes in the text become single quotes so the field cannot end early: He
                // said "hi" is written as "He said 'hi'".
                str = str.replace('"', '\'');
                val = "\"";
                val = val + str;
                val = val + "\"";
                break;
            }
            case Types.DECIMAL:
            case Types.NUMERIC: {
                BigDecimal bd = rs.getBigDecimal(colIdx);

                // NULL decimals print as 0.0 instead of an empty field.
                if (bd == null) {
                    bd = new BigDecimal(0);
                }

                BigDecimal bdd = GeneralUtils.format(bd, 2);

                // Going through double and Double.toString drops trailing zeros and uses exponent
                // form from ten million up: a formatted 12.50 prints 12.5 and 10000000.00 prints
                // 1.0E7.
                double dd = bdd.doubleValue();

                val = Double.toString(dd);

                break;
            }
            case Types.FLOAT:
            case Types.REAL: {
                float f = rs.getFloat(colIdx);
                // Default-locale number format without grouping, shared in form by the DOUBLE
                // case; it keeps at most three fraction digits, so 2.34567 prints 2.346.
                NumberFormat fnf = NumberFormat.getNumberInstance();
                fnf.setGroupingUsed(false);
                val = fnf.format(f);
                break;
            }
            case Types.DOUBLE: {
                double d = rs.getDouble(colIdx);
                NumberFormat dnf = NumberFormat.getNumberInstance();
                dnf.setGroupingUsed(false);
                val = dnf.format(d);
                break;
            }
            case Types.TINYINT: {
                byte b = rs.getByte(colIdx);
                val = Byte.toString(b);
                break;
            }
            case Types.SMALLINT: {
                short s = rs.getShort(colIdx);
                val = Short.toString(s);
                break;
            }
            case Types.INTEGER: {
                int i = rs.getInt(colIdx);
                val = Integer.toString(i);
                break;
            }
            case Types.DATE: {
                Date date = rs.getDate(colIdx);
                // NULL returns an empty field early; a ParseException is swallowed and leaves val
                // as the empty string, which also gives an empty field. TIME and TIMESTAMP follow
                // the same rule.
                if (date == null) {
                    return "";
                }
                try {
                    Dates dt = new Dates();
                    dt.setJDBCDate(date.toString());
                    val = dt.getJDBCDate();
                } catch (ParseException e) {
                }
                break;
            }
            case Types.TIME: {
                Time t = rs.getTime(colIdx);
                if (t == null) {
                    return "";
                }
                try {
                    Times tm = new Times();
                    tm.setJDBCTime(t.toString());
                    // The company_tz property sets the base time zone before formatting; the
                    // TIMESTAMP case does the same.
                    String tz =  (String)appProps.getProperty("company_tz");
                    tm.setBaseTimeZone(tz);
                    val = tm.getJDBCTime();
                } catch (ParseException e) {
                }
                break;
            }
            case Types.TIMESTAMP: {
                Timestamp ts = rs.getTimestamp(colIdx);
                if (ts == null) {
                    return "";
                }
                try {
                    Timestamps tss = new Timestamps();
                    tss.setJDBCTimestamp(ts.toString());
                    String tz =  (String)appProps.getProperty("company_tz");
                    tss.setBaseTimeZone(tz);
                    // Timestamps are written unquoted as month/day/year followed by 24-hour hours
                    // and minutes.
                    val = tss.getDateTime("MM/dd/yyyy HH:mm");
                } catch (ParseException e) {
                }
                break;
            }
            default: {
                // Any other type is written unquoted using the driver object's toString, and NULL
                // gives an empty field.
                Object obj = rs.getObject(colIdx);
                if (obj == null) {
                    return "";
                }
                val = obj.toString();
                break;
            }
        }
        return val;
    }

    /**
     * This class does an aggressive percent done as a function of the sleep of 750 ms
     * between client-side browser percent done updates. 
     */
    private class FakeProgress extends Thread {
        FakeProgress() {}

        @Override
        public void run() {
            // Returns at once when there is no monitor, so starting the thread does nothing in
            // that case.
            if ( CSVOutput.this.progressMonitor == null ) {
                return;
            }

            while (CSVOutput.this.runFake) {
                // The flag is checked again inside the lock because execute may clear it between
                // the outer check and this thread taking the lock.
                synchronized (CSVOutput.this) {
                    if (!CSVOutput.this.runFake) {
                        break;
                    }
                    percent += 1;
                    if ( percent >= 100  ) {
                        percent = 95;
                    }
                    progressMonitor.setPercentDone(percent);
                }

                try {
                    // Sleeps outside the lock so execute can take it without waiting; an interrupt
                    // only cuts one sleep short, and the loop goes on while runFake is true.
                    sleep(750);
                } catch ( InterruptedException ex) {
                }
            }
        }   
    }

}
