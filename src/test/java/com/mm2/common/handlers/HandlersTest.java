/*
 * Drives message handlers end to end through Start.handle on a database reset before each test,
 * and checks both the JSON replies and the stored rows. Each test seeds rows with Db, sends a
 * message id with string parameters as one user, then reads columns or the Logs table back.
 * Stamped comment text is matched by a regex, and the time inside it must fall within a minute of
 * now in the company zone. Handler defaults and the DBLogHandler log rows and type maps are
 * exercised directly, without the dispatcher.
 */
package com.mm2.common.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.webi.framework.Message;
import com.webi.security.WebiUser;

import java.sql.Timestamp;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletException;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.host.HostResponse;
import start.Start;
import testsupport.Db;

class HandlersTest {

    /**
     * Zone that comment stamps and audit times are compared against; a stamp written in another
     * zone would fall outside the 60-second window.
     */
    private static final ZoneId TZ = ZoneId.of("America/Chicago");
    /**
     * Sender of every handler message; its surname and first initial form the user tag inside
     * stamped comments.
     */
    private final WebiUser smith = Start.user("jsmith", "Jane", "Smith", 55L);

    @BeforeEach
    void setUp() throws Exception {
        // The reset gives each test fresh exam and patient rows, and lets h4 and h5 expect exactly
        // one Logs row.
        Db.fresh();
    }

    private static String send(String msgId, Map<String, String> params, WebiUser u) throws Exception {
        // Packs the parameters into a message with a new HostResponse and returns the reply text;
        // handler failures surface as exceptions from this call, which h3 relies on.
        return Start.handle(Start.message(msgId, params, u, new HostResponse()));
    }

    /** Checks text = prefix + "\n<now in company zone> [Smith, J]: " + added. */
    private static void assertStamped(String prefix, String added, String text) {
        // The prefix and added text are quoted so characters such as the brackets match literally;
        // only the time is a pattern, and matches() requires the whole text to fit, so any extra
        // line fails.
        Matcher m = Pattern.compile(Pattern.quote(prefix + "\n") + "(\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d)"
                + Pattern.quote(" [Smith, J]: " + added)).matcher(text);
        assertTrue(m.matches(), text);
        LocalDateTime at = LocalDateTime.parse(m.group(1), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        // A window rather than equality absorbs the delay between the write and this check: a
        // stamp of 10:00:05 read at 10:00:40 passes with 35 seconds.
        assertTrue(Math.abs(Duration.between(at, LocalDateTime.now(TZ)).getSeconds()) < 60, m.group(1));
    }

    /**
     * The cast means a column returned as another type fails with ClassCastException rather than
     * an assertion message.
     */
    private static void assertNow(Object ts, ZoneId zone) {
        LocalDateTime at = ((Timestamp) ts).toLocalDateTime();
        assertTrue(Math.abs(Duration.between(at, LocalDateTime.now(zone)).getSeconds()) < 60, at.toString());
    }

    @Test
    void h1_examComment() throws Exception {
        Db.exec("INSERT INTO Exams (pkExam) VALUES (?)", 7);   // NULL comments, as on every new exam
        // The column starts as NULL, so the first stamp has an empty prefix and the stored text
        // begins with a newline.
        send("add_exam_comment", Map.of("id", "7", "comment", "Pt late"), smith);
        String first = (String) Db.value("SELECT examComments FROM Exams WHERE pkExam = ?", 7);
        assertStamped("", "Pt late", first);
        String json = send("add_exam_comment", Map.of("id", "7", "comment", "Films done"), smith);
        String col = (String) Db.value("SELECT examComments FROM Exams WHERE pkExam = ?", 7);
        assertStamped(first.trim(), "Films done", col);   // the stored text is read trimmed
        // The reply carries the exam id as a bare number and the whole new column, with newlines
        // escaped as JSON writes them.
        assertTrue(json.contains("\"id\":7") && json.contains(col.replace("\n", "\\n")), json);
    }

    @Test
    void h2_patientComment() throws Exception {
        Db.exec("INSERT INTO Patients (pkPatient) VALUES (?)", 3);
        send("add_patient_comment", Map.of("id", "3", "comment", "Called"), smith);
        assertStamped("", "Called", (String) Db.value("SELECT comments FROM Patients WHERE pkPatient = ?", 3));
        // lastUpdatedTS is bound as a java.sql.Timestamp of now: the JVM's zone, not the company's
        assertNow(Db.value("SELECT lastUpdatedTS FROM Patients WHERE pkPatient = ?", 3), ZoneId.systemDefault());
        // a blank comment keeps the column and replies the existing text
        Db.exec("UPDATE Patients SET comments = ? WHERE pkPatient = ?", "kept", 3);
        // A comment of two spaces counts as blank.
        String json = send("add_patient_comment", Map.of("id", "3", "comment", "  "), smith);
        assertTrue(json.contains("\"comment\":\"kept\""), json);
        assertEquals("kept", Db.value("SELECT comments FROM Patients WHERE pkPatient = ?", 3));
    }

    @Test
    void h3_validateFormBean() throws Exception {
        // A bean that passes validation gets this exact string, including the space after the
        // colon, unlike the compact error replies checked in h6.
        assertEquals("{\"success\": \"true\"}",
                send("validate_formbean", Map.of("class_name", "com.mm2.common.webiprint.beans.Job"), smith));
        // BadDataException from validateData, and an empty class name, become ServletException
        ServletException e = assertThrows(ServletException.class, () -> send("validate_formbean",
                Map.of("class_name", "com.mm2.common.base.formbeans.BPartFormBean"), smith));
        // The validation message from the bean is carried into the ServletException text.
        assertTrue(e.getMessage().contains("CPT Code Required."), e.getMessage());
        assertThrows(ServletException.class, () -> send("validate_formbean", Map.of("class_name", " "), smith));
        // so do a class that cannot be loaded and a value the bean cannot take
        assertThrows(ServletException.class, () -> send("validate_formbean",
                Map.of("class_name", "com.mm2.common.NoSuchBean"), smith));
        assertThrows(ServletException.class, () -> send("validate_formbean",
                Map.of("class_name", "com.mm2.common.webiprint.beans.Job", "pages", "abc"), smith));
    }

    /**
     * Reads only the three columns the audit tests compare; h7 covers the remaining Logs columns.
     */
    private static List<Object[]> logs() throws Exception {
        return Db.rows("SELECT logType, userAction, logEntry FROM Logs");
    }

    @Test
    void h4_techNotesAudit() throws Exception {
        assertEquals("{\"success\": \"true\"}", send("dblog_technotes",
                Map.of("exam_id", "7", "old_comments", "", "new_comments", "pt moved"), smith));
        List<Object[]> r = logs();
        assertEquals(1, r.size());
        // The expected row has log type 4 and action INSERT for an empty old text, and the space
        // in "pt moved" is stored as an underscore.
        assertEquals(List.of(4L, "INSERT", "Added/new Technician comments for exam 7 added: pt_moved"), List.of(r.get(0)));
    }

    @Test
    void h5_physicianNotesAudit() throws Exception {
        send("dblog_physician_notes", Map.of("exam_id", "7", "old_comments", "a", "new_comments", "b"), smith);
        // This second send changes only the letter case, from "a" to "A", and the single row
        // asserted below shows that it logs nothing.
        send("dblog_physician_notes", Map.of("exam_id", "7", "old_comments", "a", "new_comments", "A"), smith);
        List<Object[]> r = logs();
        assertEquals(1, r.size());
        // The entry quotes the new text first and the old text after it.
        assertEquals(List.of(4L, "UPDATE", "Edited/updated Physician Notes for release/exam 7 to: b was: a"), List.of(r.get(0)));
    }

    @Test
    void h6_defaultRepliesAndUnknownMessage() throws Exception {
        // Built directly, so these checks see the base class defaults with no dispatcher involved.
        AbstractJSONMessageHandler h = new AbstractJSONMessageHandler();
        Message m = Start.message("any", Map.of(), smith, new HostResponse());
        h.create(m);
        assertEquals("{}", m.getReplyAjaxJson().getJSON());
        // error replaces the reply instead of adding to the {} left by create.
        h.error(m, "bad");
        assertEquals("{\"success\":\"false\",\"errorMsg\":\"bad\"}", m.getReplyAjaxJson().getJSON());
        // Each operation gets a fresh message so its reply is checked on its own; the reflective
        // call also requires each method to be public with a single Message parameter.
        for (String op : new String[] {"read", "update", "delete", "list"}) {
            m = Start.message("any", Map.of(), smith, new HostResponse());
            AbstractJSONMessageHandler.class.getMethod(op, Message.class).invoke(h, m);
            assertEquals("{}", m.getReplyAjaxJson().getJSON(), op);
        }
        // An unknown id comes back as an error reply, not an exception, with the id after the
        // fixed prefix.
        assertEquals("{\"success\":\"false\",\"errorMsg\":\">>> Unknown message ID: no_such\"}",
                send("no_such", Map.of(), smith));
    }

    @Test
    void h7_auditLogRow() throws Exception {
        // Only the three rows written below remain, and their application values 1, 2 and 9 order
        // them as exam, access and email log.
        Db.exec("DELETE FROM Logs");
        Message m = Start.message("x", Map.of(), Start.user("jdoe", "John", "Doe", 42L), new HostResponse());
        new DBLogHandler(DBLogHandler.APP_PROVIDER).examlog("UPDATE", "x", m);
        new DBLogHandler(DBLogHandler.APP_FACILITY).accesslog("in", m);   // entity = the user's fkMainEntityID
        new DBLogHandler(DBLogHandler.APP_EMESSAGE).emaillog("mail");     // no message: "Not Available"
        List<Object[]> r = Db.rows("SELECT logTS, application, entityID, logType, userID, userName, remoteAddress,"
                + " userAction, logEntry FROM Logs ORDER BY application");
        assertEquals(3, r.size());
        // Only the first row's time is checked, and against the company zone, unlike lastUpdatedTS
        // in h2.
        assertNow(r.get(0)[0], TZ);
        // Columns after logTS: application 1, entity -1, type 4, then user id, full name and host
        // address taken from the message.
        assertEquals(List.of(1L, -1L, 4L, "jdoe", "John Doe", "127.0.0.1", "UPDATE", "x"),
                List.of(r.get(0)).subList(1, 9));
        assertEquals(List.of(2L, 42L, 1L, "jdoe", "John Doe", "127.0.0.1", "INSERT", "in"),
                List.of(r.get(1)).subList(1, 9));
        assertEquals(List.of(9L, -9L, 6L, "Not Available", "Not Available", "Not Available", "INSERT", "mail"),
                List.of(r.get(2)).subList(1, 9));
    }

    @Test
    void h9_logTypeMaps() {
        @SuppressWarnings("unchecked")
        List<Map<Long, String>> provider = new DBLogHandler(1).getLogTypes(1);
        assertEquals(Set.of(1L, 2L, 3L, 4L, 5L, 20L, 501L), provider.get(0).keySet());
        // Argument 3 yields a subset of the keys returned for argument 1.
        assertEquals(Set.of(1L, 3L, 4L, 20L), ((Map<?, ?>) new DBLogHandler(1).getLogTypes(3).get(0)).keySet());
        // getLogTypeMap uses String keys, unlike getLogTypes, and applications 8 and 9 each have a
        // single type.
        assertEquals(Map.of("4", "Exam Log"), DBLogHandler.getLogTypeMap(8));
        assertEquals(Map.of("6", "EMail Log"), DBLogHandler.getLogTypeMap(9));
        assertEquals(Set.of("1", "2", "20"), DBLogHandler.getLogTypeMap(7).keySet());
        Map<String, String> apps = DBLogHandler.getApplications();
        // Application 7 is missing from this map even though getLogTypeMap(7) returns entries.
        assertEquals(Set.of("1", "2", "3", "4", "5", "6", "8", "9"), apps.keySet());
    }
}
