package com.mm2.common.webiprint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.mm2.common.webiprint.beans.Job;
import com.mm2.common.webiprint.handlers.PrintServerHelper;
import com.webi.framework.AppProperties;
import com.webi.framework.Message;
import com.webi.security.WebiUser;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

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
    private final WebiUser jdoe = Start.user("jdoe", "John", "Doe", 1L);

    @BeforeAll
    static void setUp() throws Exception {
        Db.fresh();
        server = StandInPrintServer.start(0);
        AppProperties.getAppProperties().setProperty("PrintServerIPAddress", server.baseUrl());
    }

    @AfterAll
    static void tearDown() {
        server.stop();
    }

    /** Hands a job message to its handler as the start does; the reply Job as JSON. */
    private JsonNode job(String msgId, Map<String, String> params) throws Exception {
        return new ObjectMapper().readTree(Start.handle(Start.message(msgId, params, jdoe, new HostResponse())));
    }

    private JsonNode poll(String id) throws Exception {
        return job("job_status", Map.of("jobID", id, "providerID", "MMX"));
    }

    private String streamUrl(String id, String exportAs) {
        return server.baseUrl() + "/webiprint/controller?msg_id=stream_job&jobID=" + id
                + "&providerID=MMX&exportAs=" + exportAs + "&exportName=r&printPageNumberAsImage=0";
    }

    @Test
    void p1_startJob() throws Exception {
        JsonNode j = job("start_job", EXAM_LIST);
        assertEquals(200, j.get("callStatus").asInt());
        assertEquals("RUNNING", j.get("status").asText());
        assertFalse(j.get("jobID").asText().isEmpty());
        assertEquals(0, j.get("pages").asLong());
        assertEquals(server.baseUrl(), j.get("printServerURL").asText());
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
        assertEquals("RUNNING", j.get("status").asText());
        assertEquals(1, j.get("pages").asLong());
        poll(id);
        j = poll(id);
        assertEquals("COMPLETE", j.get("status").asText());
        assertEquals(2, j.get("pages").asLong());   // 1 + one page per "@" parameter
        assertEquals(2, j.get("pagesCompleted").asLong());
        // an unknown job id: 401, error = the reason phrase
        j = poll("NOPE");
        assertEquals(401, j.get("callStatus").asInt());
        assertEquals("Unauthorized", j.get("error").asText());
    }

    @Test
    void p3_cancelJob() throws Exception {
        Map<String, String> busy = Map.of("providerID", "MMX", "runReport", "Busy.rpt");
        String first = job("start_job", busy).get("jobID").asText();
        job("start_job", busy);
        JsonNode j = job("start_job", busy);   // a third running job of the same report
        assertEquals(429, j.get("callStatus").asInt());
        assertEquals("Too Many Requests -- concurrent request limit reached for this report, try again in a few minutes",
                j.get("error").asText());
        j = job("cancel_job", Map.of("jobID", first, "providerID", "MMX"));
        assertEquals("CANCELLED", j.get("status").asText());
        assertEquals(200, job("start_job", busy).get("callStatus").asInt());
    }

    @Test
    void p4_streamJob() throws Exception {
        String id = job("start_job", EXAM_LIST).get("jobID").asText();
        poll(id);
        poll(id);
        poll(id);
        HostResponse rs = new HostResponse();
        Message m = Start.message("stream_job",
                Map.of("jobID", id, "providerID", "MMX", "exportAs", "PDF", "exportName", "exams"), jdoe, rs);
        assertNull(Start.handle(m));
        assertTrue(new String(rs.getBytes(), StandardCharsets.ISO_8859_1).startsWith("%PDF-"));
        assertEquals("application/pdf", rs.getContentType());
        assertEquals("inline; filename=exams.pdf", rs.getHeader("content-disposition"));
        // a non-200 reply writes nothing
        HostResponse none = new HostResponse();
        Start.handle(Start.message("stream_job", Map.of("jobID", "NOPE", "exportAs", "PDF"), jdoe, none));
        assertEquals(0, none.getBytes().length);
        assertNull(none.getContentType());
    }

    @Test
    void p5_streamForFax() throws Exception {
        String id = job("start_job", EXAM_LIST).get("jobID").asText();
        poll(id);
        poll(id);
        poll(id);
        String text = PrintServerHelper.sendStream(streamUrl(id, "TEXT"), id).toString(StandardCharsets.UTF_8);
        assertTrue(text.contains("ExamList.rpt") && text.contains("01/02/2024"), text);
        assertEquals(0, PrintServerHelper.sendStream(streamUrl("NOPE", "TEXT"), "NOPE").size());
    }

    @Test
    void p6_directRequest() throws Exception {
        Job job = new Job();
        job.setPrintServerURL(server.baseUrl());
        job.setMsgID("start_job");
        job.setProviderID("MMX");
        job.setRunReport("rep");
        job.setExportAs("TEXT");
        job.setExportName("rep");
        job.setUser("jdoe");
        Map<String, String> params = new LinkedHashMap<>();
        params.put("@A:s", " v 1 ");
        params.put("B", "not sent");
        PrintServerHelper.directRequest(job, params);
        assertEquals(200, job.getCallStatus());
        assertEquals("RUNNING", job.getStatus());
        assertEquals("TEXT", job.getExportAs());
        String id = job.getJobID();
        poll(id);
        poll(id);
        poll(id);
        String text = PrintServerHelper.sendStream(streamUrl(id, "TEXT"), id).toString(StandardCharsets.UTF_8);
        assertTrue(text.contains("v 1") && !text.contains("not sent"), text);
    }

    @Test
    void p7_requestAttributes() throws Exception {
        Message m = Start.message("x", Map.of(), jdoe, new HostResponse());
        PrintServerHelper.updateMessageForPrintServer(m, Map.of());
        assertEquals("PDF", m.getServletRequest().getAttribute("EXPORT_AS"));
        assertEquals("report", m.getServletRequest().getAttribute("EXPORT_NAME"));
        assertEquals("", m.getServletRequest().getAttribute("REPORT"));
        assertEquals("", m.getServletRequest().getAttribute("REPORT_QUERY_STR"));
        Map<String, String> map = new LinkedHashMap<>();
        map.put("msg_id", "print");
        map.put("runReport", "Exam List.rpt");
        map.put("reportName", "Exams");
        map.put("from", " 01/02/2024 ");
        map.put("exportName", "my list");
        m = Start.message("x", Map.of(), jdoe, new HostResponse());
        PrintServerHelper.updateMessageForPrintServer(m, map);
        assertEquals("Exam_List.rpt", m.getServletRequest().getAttribute("REPORT"));
        assertEquals("Exams", m.getServletRequest().getAttribute("REPORT_NAME"));
        assertEquals("my_list", m.getServletRequest().getAttribute("EXPORT_NAME"));
        assertEquals("runReport=Exam_List.rpt&reportName=Exams&from=01%2F02%2F2024&",
                m.getServletRequest().getAttribute("REPORT_QUERY_STR"));
    }
}
