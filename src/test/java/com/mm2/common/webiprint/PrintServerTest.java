/*
 * Exercises the print-server job messages end to end: each test hands start_job, job_status,
 * cancel_job or stream_job to Start.handle and checks the Job JSON it returns, or calls
 * PrintServerHelper directly. The PrintServerIPAddress property points at a local relay socket,
 * not at the server, so every exchange through that address passes through relay, which records
 * the request line and reply headers in static fields. assertFromReply compares a Job with those
 * headers, so it must follow the call whose reply it checks. setUp must run first: it makes a
 * fresh database, starts the server on a free port and starts the relay thread.
 */
package com.mm2.common.webiprint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.mm2.common.webiprint.beans.Job;
import com.mm2.common.webiprint.handlers.PrintServerHelper;
import com.mm2.common.webiprint.handlers.PrintServerStreamHandler;
import com.webi.framework.AppProperties;
import com.webi.framework.Message;
import com.webi.security.WebiUser;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URI;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.ServletException;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.host.HostResponse;
import standin.printserver.StandInPrintServer;
import start.Start;
import testsupport.Db;

class PrintServerTest {

    private static final Map<String, String> EXAM_LIST =
            Map.of("providerID", "MMX", "runReport", "ExamList.rpt", "@StartDate:date", "01/02/2024", "other", "x");
    private static StandInPrintServer server;
    private static ServerSocket tap;
    /**
     * Both fields are written on the relay thread and read on the test thread, hence volatile.
     */
    private static volatile String requestLine;
    private static volatile Map<String, String> replyHeaders;
    private final WebiUser jdoe = Start.user("jdoe", "John", "Doe", 1L);

    @BeforeAll
    static void setUp() throws Exception {
        Db.fresh();
        server = StandInPrintServer.start(0);
        // Port 0 lets the system pick a free port, read back by tapUrl; binding to loopback keeps
        // the relay local.
        tap = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // Connections are served one at a time: each is relayed to completion before the next
        // accept.
        Thread t = new Thread(() -> {
            while (!tap.isClosed()) {
                try (Socket client = tap.accept()) {
                    relay(client);
                } catch (IOException closed) {
                    // stopped
                }
            }
        });
        // A daemon thread cannot keep the JVM alive; the loop ends when tearDown closes tap and
        // accept throws.
        t.setDaemon(true);
        t.start();
        // Handlers read this address, so their requests reach the server only through relay and
        // get recorded.
        AppProperties.getAppProperties().setProperty("PrintServerIPAddress", tapUrl());
    }

    @AfterAll
    static void tearDown() throws IOException {
        // Closing tap first stops the accept loop before the server goes away.
        tap.close();
        server.stop();
    }

    private static String tapUrl() {
        return "http://127.0.0.1:" + tap.getLocalPort();
    }

    /** Passes one connection on to the stand-in, keeping the request line and the reply headers. */
    private static void relay(Socket client) throws IOException {
        // The upstream port is parsed from the server's base URL, since the server was started on
        // port 0.
        try (Socket up = new Socket("127.0.0.1", URI.create(server.baseUrl()).getPort())) {
            StringBuilder sent = new StringBuilder();
            // Client bytes are forwarded on a second thread because this thread blocks reading the
            // reply.
            Thread copy = new Thread(() -> {
                try {
                    byte[] buf = new byte[8192];
                    // read returns -1 at end of stream, which ends the loop.
                    for (int n; (n = client.getInputStream().read(buf)) > 0; ) {
                        // Guarded because this thread appends while the relay thread reads sent
                        // below.
                        synchronized (sent) {
                            // ISO_8859_1 maps each byte to exactly one char, so header text is
                            // kept unchanged.
                            sent.append(new String(buf, 0, n, StandardCharsets.ISO_8859_1));
                        }
                        up.getOutputStream().write(buf, 0, n);
                    }
                } catch (IOException closed) {
                    // the exchange is over
                }
            });
            copy.setDaemon(true);
            copy.start();
            // readAllBytes waits until the server closes the connection, so one connection carries
            // exactly one reply.
            byte[] reply = up.getInputStream().readAllBytes();
            // Headers end at the first blank line; element 0 is the status line plus the header
            // lines.
            String head = new String(reply, StandardCharsets.ISO_8859_1).split("\r\n\r\n")[0];
            Map<String, String> headers = new LinkedHashMap<>();
            for (String h : head.split("\r\n")) {
                // The status line, such as "HTTP/1.1 200 OK", has no ": " and is skipped; a
                // repeated header keeps its last value.
                int colon = h.indexOf(": ");
                if (colon > 0) {
                    headers.put(h.substring(0, colon), h.substring(colon + 2));
                }
            }
            synchronized (sent) {
                // The request line is already here: copy appends each chunk before forwarding it,
                // so the server cannot reply before it is recorded.
                requestLine = sent.toString().split("\r\n")[0];
            }
            // Set before the reply goes back, so when the caller has its answer replyHeaders
            // already describes it.
            replyHeaders = headers;
            client.getOutputStream().write(reply);
        }
    }

    /** The Job took its id, status and page counts from the last reply's headers. */
    private static void assertFromReply(JsonNode j) {
        // Header values are text, so each Job field is compared through asText.
        assertEquals(replyHeaders.get("JOB_ID"), j.get("jobID").asText());
        assertEquals(replyHeaders.get("REPORT_STATUS"), j.get("status").asText());
        assertEquals(replyHeaders.get("PAGES_GENERATED"), j.get("pages").asText());
        assertEquals(replyHeaders.get("PAGES_UPDATED"), j.get("pagesCompleted").asText());
    }

    /** Hands a job message to its handler as the start does; the reply Job as JSON. */
    private JsonNode job(String msgId, Map<String, String> params) throws Exception {
        // A fresh HostResponse per call; the handler's string result is parsed as JSON.
        return new ObjectMapper().readTree(Start.handle(Start.message(msgId, params, jdoe, new HostResponse())));
    }

    private JsonNode poll(String id) throws Exception {
        return job("job_status", Map.of("jobID", id, "providerID", "MMX"));
    }

    /**
     * This URL goes straight to the server, so sendStream calls leave requestLine and replyHeaders
     * unchanged.
     */
    private String streamUrl(String id, String exportAs) {
        return server.baseUrl() + "/webiprint/controller?msg_id=stream_job&jobID=" + id
                + "&providerID=MMX&exportAs=" + exportAs + "&exportName=r&printPageNumberAsImage=0";
    }

    @Test
    void p1_startJob() throws Exception {
        JsonNode j = job("start_job", EXAM_LIST);
        assertEquals(200, j.get("callStatus").asInt());
        assertFromReply(j);
        assertFalse(j.get("jobID").asText().isEmpty());
        // The Job keeps the address it called, here the relay's.
        assertEquals(tapUrl(), j.get("printServerURL").asText());
        assertEquals("", j.get("error").asText());
        // a request without runReport: 400 and the client's text
        j = job("start_job", Map.of("providerID", "MMX"));
        assertEquals(400, j.get("callStatus").asInt());
        assertEquals("Bad Request -- request missing required parameter", j.get("error").asText());
    }

    @Test
    void p2_pollJob() throws Exception {
        String id = job("start_job", EXAM_LIST).get("jobID").asText();
        JsonNode j = poll(id);
        assertEquals(id, j.get("jobID").asText());
        // Polls at most ten more times until COMPLETE, checking each Job against its own reply.
        for (int i = 0; i < 10 && !j.get("status").asText().equals("COMPLETE"); i++) {
            assertFromReply(j);
            j = poll(id);
        }
        assertFromReply(j);
        assertEquals("COMPLETE", j.get("status").asText());
        // an unknown job id: 401, error = the reason phrase
        j = poll("NOPE");
        assertEquals(401, j.get("callStatus").asInt());
        assertEquals("Unauthorized", j.get("error").asText());
    }

    @Test
    void p3_cancelJob() throws Exception {
        Map<String, String> busy = Map.of("providerID", "MMX", "runReport", "Busy.rpt");
        String first = job("start_job", busy).get("jobID").asText();
        JsonNode j = job("start_job", busy);
        // Starts Busy.rpt up to ten more times and stops at the first non-200 answer, which must
        // be 429.
        for (int i = 0; i < 10 && j.get("callStatus").asInt() == 200; i++) {
            j = job("start_job", busy);   // until the server refuses another running job of this report
        }
        assertEquals(429, j.get("callStatus").asInt());
        assertEquals("Too Many Requests -- concurrent request limit reached for this report, try again in a few minutes",
                j.get("error").asText());
        // Cancelling the first job must report CANCELLED from the cancel reply's headers.
        j = job("cancel_job", Map.of("jobID", first, "providerID", "MMX"));
        assertFromReply(j);
        assertEquals("CANCELLED", j.get("status").asText());
    }

    @Test
    void p4_streamJob() throws Exception {
        String id = job("start_job", EXAM_LIST).get("jobID").asText();
        // Three polls advance the job before streaming; the checks below expect a PDF afterwards.
        poll(id);
        poll(id);
        poll(id);
        HostResponse rs = new HostResponse();
        Message m = Start.message("stream_job",
                Map.of("jobID", id, "providerID", "MMX", "exportAs", "PDF", "exportName", "exams"), jdoe, rs);
        // stream_job returns null and writes its output into rs instead.
        assertNull(Start.handle(m));
        assertTrue(new String(rs.getBytes(), StandardCharsets.ISO_8859_1).startsWith("%PDF-"));
        assertEquals("application/pdf", rs.getContentType());
        assertEquals("inline; filename=exams.pdf", rs.getHeader("content-disposition"));
        // a non-200 reply writes nothing and fails the request, as does an unknown message id
        HostResponse none = new HostResponse();
        // An unknown job id makes handle throw.
        assertThrows(ServletException.class, () -> Start.handle(
                Start.message("stream_job", Map.of("jobID", "NOPE", "exportAs", "PDF"), jdoe, none)));
        // Nothing was written or typed before the failure.
        assertEquals(0, none.getBytes().length);
        assertNull(none.getContentType());
        // The handler itself rejects a message id it does not know.
        assertThrows(ServletException.class, () -> new PrintServerStreamHandler().handleMessage(
                Start.message("no_such", Map.of(), jdoe, new HostResponse())));
    }

    @Test
    void p5_streamForFax() throws Exception {
        String id = job("start_job", EXAM_LIST).get("jobID").asText();
        poll(id);
        poll(id);
        poll(id);
        // The TEXT export is decoded as UTF-8 and must contain the report name and start date.
        String text = PrintServerHelper.sendStream(streamUrl(id, "TEXT"), id).toString(StandardCharsets.UTF_8);
        assertTrue(text.contains("ExamList.rpt") && text.contains("01/02/2024"), text);
        // An unknown job gives an empty result rather than an exception.
        assertEquals(0, PrintServerHelper.sendStream(streamUrl("NOPE", "TEXT"), "NOPE").size());
    }

    @Test
    void p6_directRequest() throws Exception {
        Job job = new Job();
        // The relay address makes this direct request show up in requestLine.
        job.setPrintServerURL(tapUrl());
        job.setMsgID("start_job");
        job.setProviderID("MMX");
        job.setRunReport("rep");
        job.setExportAs("TEXT");
        job.setExportName("rep");
        job.setUser("jdoe");
        Map<String, String> params = new LinkedHashMap<>();
        // " v 1 " is trimmed and form-encoded to "v+1", and the name to "%40A%3As"; "B" must not
        // appear in the query.
        params.put("@A:s", " v 1 ");
        params.put("B", "not sent");
        PrintServerHelper.directRequest(job, params);
        // The fixed fields come first in the order msg_id, providerID, runReport, exportAs,
        // exportName; the user is not in the query.
        assertEquals("GET /webiprint/controller?msg_id=start_job&providerID=MMX&runReport=rep&exportAs=TEXT"
                + "&exportName=rep&%40A%3As=v+1 HTTP/1.1", requestLine);
        assertEquals(200, job.getCallStatus());
        assertEquals(replyHeaders.get("JOB_ID"), job.getJobID());
        assertEquals("RUNNING", job.getStatus());
    }

    @Test
    void p7_requestAttributes() throws Exception {
        Message m = Start.message("x", Map.of(), jdoe, new HostResponse());
        // With an empty map, the attributes get defaults: PDF, "report" and empty strings.
        PrintServerHelper.updateMessageForPrintServer(m, Map.of());
        assertEquals("PDF", m.getServletRequest().getAttribute("EXPORT_AS"));
        assertEquals("report", m.getServletRequest().getAttribute("EXPORT_NAME"));
        assertEquals("", m.getServletRequest().getAttribute("REPORT"));
        assertEquals("", m.getServletRequest().getAttribute("REPORT_QUERY_STR"));
        // LinkedHashMap fixes the order that REPORT_QUERY_STR follows.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("msg_id", "print");
        map.put("runReport", "Exam List.rpt");
        map.put("reportName", "Exams");
        map.put("from", " 01/02/2024 ");
        map.put("exportName", "my list");
        m = Start.message("x", Map.of(), jdoe, new HostResponse());
        PrintServerHelper.updateMessageForPrintServer(m, map);
        // Spaces in runReport and exportName become underscores.
        assertEquals("Exam_List.rpt", m.getServletRequest().getAttribute("REPORT"));
        assertEquals("Exams", m.getServletRequest().getAttribute("REPORT_NAME"));
        assertEquals("my_list", m.getServletRequest().getAttribute("EXPORT_NAME"));
        // msg_id and exportName are left out of the query; " 01/02/2024 " is trimmed and "/"
        // encoded as %2F.
        assertEquals("runReport=Exam_List.rpt&reportName=Exams&from=01%2F02%2F2024",
                m.getServletRequest().getAttribute("REPORT_QUERY_STR"));
    }
}
