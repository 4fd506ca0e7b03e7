/*
 * STAND-IN for the outside report ("print") server that the webiprint client of this library
 * (PrintServerHelper, PrintServerHandler, PrintServerStreamHandler) talks to over HTTP. It renders
 * no real report: it keeps its jobs in memory, moves them through their states as they are polled,
 * and streams a plain document built from the job's own request. Only for tests and local runs.
 *
 * Use:   StandInPrintServer server = StandInPrintServer.start(0);   // 0 = any free port
 *        app property PrintServerIPAddress = server.baseUrl();      // "http://127.0.0.1:<port>"
 *        ... server.stop();
 * Alone: java -cp <classes>:<openpdf.jar> standin.printserver.StandInPrintServer [port, default 8080]
 *
 * Protocol, as the client builds it: GET or POST /webiprint/controller?msg_id=...; the job id comes
 * in "Cookie: JSESSIONID=<id>" (stream_job also sends it as jobID=).
 *   start_job   runReport (missing: 400), "@name:type" parameters, optional exportAs
 *               -> a new job id, RUNNING; a third RUNNING job of the same report: 429
 *   job_status  -> one step: PAGES_GENERATED grows by one up to 1 + (number of "@" parameters),
 *               PAGES_UPDATED trails it; the poll after the last page gives COMPLETE
 *   cancel_job  -> CANCELLED (when RUNNING)
 *   stream_job  -> the document in the format of exportAs: PDF (OpenPDF), else plain text. The
 *               client sends it as a POST with an empty chunked body.
 *   an unknown job id: 401
 * The client reads the reply headers JOB_ID, REPORT_STATUS, REPORT_STATUS_MESSAGE, PAGES_GENERATED,
 * PAGES_UPDATED and EXPORT_AS case-sensitively, and builds its error text from the reason phrase.
 * com.sun.net.httpserver would send "Job_id" and no reason phrase for 429, so this class speaks a
 * minimal HTTP/1.1 itself (one request per connection), writing header names exactly as given.
 */
package standin.printserver;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/** Stand-in report server; see the comment at the top of this file. */
public final class StandInPrintServer {

    private static final String PATH = "/webiprint/controller";
    private static final int MAX_RUNNING_PER_REPORT = 2;
    private static final String RUNNING = "RUNNING";
    private static final Map<Integer, String> REASONS =
            Map.of(200, "OK", 400, "Bad Request", 401, "Unauthorized", 429, "Too Many Requests");

    private final ServerSocket serverSocket;
    private final Map<String, Job> jobs = new HashMap<>(); // guarded by this
    private int jobCount;                                  // guarded by this

    private StandInPrintServer(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        daemon(this::acceptLoop);
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port). */
    public static StandInPrintServer start(int port) throws IOException {
        return new StandInPrintServer(port);
    }

    /** Value for the app property PrintServerIPAddress, e.g. "http://127.0.0.1:41234". */
    public String baseUrl() {
        return "http://127.0.0.1:" + serverSocket.getLocalPort();
    }

    /** Stops accepting requests. */
    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
            // closing anyway
        }
    }

    public static void main(String[] args) throws Exception {
        StandInPrintServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in print server (no real reports): PrintServerIPAddress=" + server.baseUrl());
        Thread.sleep(Long.MAX_VALUE);
    }

    // ------------------------------------------------------------------ jobs

    private synchronized Reply handle(String path, Map<String, String> q, String cookieJobId) {
        String msgId = q.getOrDefault("msg_id", "");
        if (!PATH.equals(path)) {
            return problem(400, "no such path: " + path);
        }
        if (msgId.equals("start_job")) {
            return startJob(q);
        }
        if (!List.of("job_status", "cancel_job", "stream_job").contains(msgId)) {
            return problem(400, "unknown msg_id: " + msgId);
        }
        String id = q.getOrDefault("jobID", "").isEmpty() ? cookieJobId : q.get("jobID");
        Job job = jobs.get(id);
        if (job == null) {
            return problem(401, "unknown job id: " + id);
        }
        if (msgId.equals("stream_job")) {
            return job.document(q.getOrDefault("exportAs", "").toUpperCase(Locale.ROOT));
        }
        if (msgId.equals("job_status")) {
            job.advance();
        } else if (RUNNING.equals(job.status)) {
            job.status = "CANCELLED";
        }
        return job.reply();
    }

    private Reply startJob(Map<String, String> q) {
        String report = q.getOrDefault("runReport", "").trim();
        if (report.isEmpty()) {
            return problem(400, "runReport is required");
        }
        long running = jobs.values().stream().filter(j -> j.report.equals(report) && RUNNING.equals(j.status)).count();
        if (running >= MAX_RUNNING_PER_REPORT) {
            return problem(429, running + " job(s) of " + report + " already running");
        }
        Map<String, String> params = new LinkedHashMap<>();
        q.forEach((k, v) -> {
            if (k.startsWith("@")) {
                params.put(k, v);
            }
        });
        Job job = new Job("SJ" + ++jobCount, report, q.getOrDefault("exportAs", "").toUpperCase(Locale.ROOT), params);
        jobs.put(job.id, job);
        return job.reply();
    }

    private static final class Job {
        final String id;
        final String report;
        final String exportAs;
        final Map<String, String> params;
        final int pages;
        String status = RUNNING;
        int generated;
        int updated;

        Job(String id, String report, String exportAs, Map<String, String> params) {
            this.id = id;
            this.report = report;
            this.exportAs = exportAs.isEmpty() ? "PDF" : exportAs;
            this.params = params;
            this.pages = 1 + params.size();
        }

        void advance() {
            if (RUNNING.equals(status)) {
                updated = generated;
                if (generated < pages) {
                    generated++;
                } else {
                    status = "COMPLETE";
                }
            }
        }

        Reply reply() {
            String message = "Report " + report + " " + status + ", " + generated + " of " + pages + " page(s)";
            Reply r = new Reply(200, "text/plain; charset=UTF-8", (message + "\n").getBytes(StandardCharsets.UTF_8));
            r.headers.put("JOB_ID", id);
            r.headers.put("REPORT_STATUS", status);
            r.headers.put("REPORT_STATUS_MESSAGE", message);
            r.headers.put("PAGES_GENERATED", Integer.toString(generated));
            r.headers.put("PAGES_UPDATED", Integer.toString(updated));
            r.headers.put("EXPORT_AS", exportAs);
            return r;
        }

        /** The report name and its parameters, in the format asked (the job's own when none). */
        Reply document(String format) {
            List<String> lines = new ArrayList<>();
            lines.add("Report " + report + " (stand-in, no real report), job " + id);
            params.forEach((k, v) -> lines.add(k + " = " + v));
            StringBuilder sb = new StringBuilder();
            switch (format.isEmpty() ? exportAs : format) {
                case "PDF":
                    ByteArrayOutputStream pdf = new ByteArrayOutputStream();
                    Document doc = new Document();
                    PdfWriter.getInstance(doc, pdf);
                    doc.open();
                    for (String l : lines) {
                        doc.add(new Paragraph(l));
                    }
                    doc.close();
                    return new Reply(200, "application/pdf", pdf.toByteArray());
                default:
                    lines.forEach(l -> sb.append(l).append('\n'));
                    return new Reply(200, "text/plain; charset=UTF-8", sb.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    // ------------------------------------------------------------------ minimal HTTP/1.1

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "standin-printserver");
        t.setDaemon(true);
        t.start();
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket s = serverSocket.accept();
                daemon(() -> serve(s));
            } catch (IOException closed) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try (s) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            Reply reply;
            try {
                String target = readLine(in).split(" ")[1]; // "GET /webiprint/controller?... HTTP/1.1"
                Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
                    int colon = h.indexOf(':');
                    if (colon > 0) {
                        headers.put(h.substring(0, colon).trim(), h.substring(colon + 1).trim());
                    }
                }
                if (headers.getOrDefault("Transfer-Encoding", "").contains("chunked")) {
                    for (int n; (n = Integer.parseInt(readLine(in).trim(), 16)) > 0; ) {
                        in.skipNBytes(n + 2); // chunk data and its CRLF
                    }
                    readLine(in); // the CRLF after the last chunk
                }
                int q = target.indexOf('?');
                reply = handle(q < 0 ? target : target.substring(0, q), query(q < 0 ? "" : target.substring(q + 1)),
                        jobCookie(headers.getOrDefault("Cookie", "")));
            } catch (RuntimeException e) {
                reply = problem(400, "bad request: " + e);
            }
            reply.write(s.getOutputStream());
        } catch (IOException ignored) {
            // the client went away
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                m.putIfAbsent(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    private static String jobCookie(String cookieHeader) {
        for (String part : cookieHeader.split(";")) {
            if (part.trim().startsWith("JSESSIONID=")) {
                return part.trim().substring("JSESSIONID=".length());
            }
        }
        return "";
    }

    /** A line without its CR LF ("" at the end of the stream). */
    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int c = in.read(); c >= 0 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                sb.append((char) c);
            }
        }
        return sb.toString();
    }

    private static Reply problem(int code, String detail) {
        return new Reply(code, "text/plain; charset=UTF-8", (detail + "\n").getBytes(StandardCharsets.UTF_8));
    }

    private static final class Reply {
        final int code;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>(); // written with exactly these names

        Reply(int code, String contentType, byte[] body) {
            this.code = code;
            this.contentType = contentType;
            this.body = body;
        }

        void write(OutputStream out) throws IOException {
            StringBuilder sb = new StringBuilder("HTTP/1.1 " + code + " " + REASONS.get(code) + "\r\n");
            // values may carry request text: no control characters, so no header can be injected
            headers.forEach((k, v) -> sb.append(k).append(": ").append(v.replaceAll("\\p{Cntrl}", " ")).append("\r\n"));
            sb.append("Content-Type: ").append(contentType).append("\r\nContent-Length: ").append(body.length)
                    .append("\r\nConnection: close\r\n\r\n");
            out.write(sb.toString().getBytes(StandardCharsets.ISO_8859_1));
            out.write(body);
            out.flush();
        }
    }
}
