/*
 * Checks that CSVOutput turns query results into CSV bytes: quoting, CRLF line ends, number and
 * timestamp formatting, the optional blank row, a per-column value callback, and the error raised
 * for a failing query.
 */
package com.mm2.common.datadump;

import static org.junit.jupiter.api.Assertions.*;

import com.webi.framework.ApplicationException;
import com.webi.framework.Message;
import java.sql.ResultSet;
import org.junit.jupiter.api.Test;
import testsupport.Db;

class CSVOutputTest {

    /**
     * Sets the query and its bind values on the exporter, then runs it and decodes the bytes with
     * the default charset.
     */
    private static String csv(CSVOutput out, String sql, boolean blankRow, Object... values) throws Exception {
        out.setDataQuery(sql);
        out.setWhereClausValues(values);
        return new String(out.execute(blankRow));
    }

    @Test
    void u12_dumpQueryToCsv() throws Exception {
        Db.fresh();
        Db.exec("INSERT INTO Facilities (pkFacility) VALUES (?)", 3L);
        Db.exec("INSERT INTO Exams (pkExam, fkFacility, orderPersonName, orderTS) VALUES (?, ?, ?, ?)",
                7L, 3L, "Dr \"Who\"", "2024-01-02 14:30:00"); // 08:30 in company_tz
        CSVOutput progress = new CSVOutput(new Message("export", "json", null, null, null, null, null));
        // Header names and text are quoted, double quotes inside text become single quotes, and
        // numbers are left bare. The timestamp prints as MM/dd/yyyy HH:mm, and every row ends in
        // CRLF.
        assertEquals("\"pkExam\",\"orderPersonName\",\"orderTS\"\r\n7,\"Dr 'Who'\",01/02/2024 08:30\r\n",
                csv(progress, "SELECT pkExam, orderPersonName, orderTS FROM Exams WHERE fkFacility=?", false, 3L));

        CSVOutput out = new CSVOutput();
        out.setICSVColumnCallback(new ICSVColumnCallback() {
            private boolean handled;
            public String computeColumnValue(ResultSet rs, int colIdx) {
                // handled is reset on every call, so isHandled answers only for the column just
                // computed. Index 4 is the fourth column, x, so only its value becomes N/A.
                handled = colIdx == 4;
                return "N/A";
            }
            public boolean isHandled() {
                return handled;
            }
        });
        // A row of empty quoted cells follows the header. The DECIMAL 1.50 prints as 1.5, and the
        // double and real values print without an exponent.
        assertEquals("\"d\",\"r\",\"n\",\"x\"\r\n\"\",\"\",\"\",\"\"\r\n1234.5,-123.25,1.5,N/A\r\n",
                csv(out, "SELECT CAST(? AS DOUBLE) AS d, CAST(? AS REAL) AS r, CAST(? AS DECIMAL(9,2)) AS n,"
                        + " CAST(? AS INT) AS x", true, 1234.5, -123.25, 1.5, 1));

        // Selecting a column that does not exist makes the query fail, and the failure surfaces as
        // ApplicationException with this message prefix.
        ApplicationException e = assertThrows(ApplicationException.class,
                () -> csv(out, "SELECT nothing FROM Exams", false));
        assertTrue(e.getMessage().startsWith("Error Exporting Data. "), e.getMessage());
    }
}
