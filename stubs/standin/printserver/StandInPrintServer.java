/*
 * STAND-IN for the outside report ("print") server that the webiprint client of this library
 * (PrintServerHelper, PrintServerHandler, PrintServerStreamHandler) talks to over HTTP.
 * It is a stand-in, not the real server: it renders no real report. It keeps jobs in memory,
 * moves them through their states as they are polled, and streams a plain document built from
 * the job's own request (report name and parameters). Only for tests and local runs.
 *
 * Start:  StandInPrintServer server = StandInPrintServer.start(0);   // 0 = any free port
 *         app property PrintServerIPAddress = server.baseUrl();      // "http://127.0.0.1:<port>"
 *         ...
 *         server.stop();
 * Alone:  java -cp <classes>:<openpdf.jar> standin.printserver.StandInPrintServer [port] [maxRunningPerReport]
 *
 * Protocol (as the client builds it): GET or POST <base>/webiprint/controller?msg_id=...
 *   start_job   providerID, runReport (required), forwarded "@name:type" parameters,
 *               optional exportAs/exportName (direct requests)         -> new job, RUNNING
 *   job_status  job id in "Cookie: JSESSIONID=<id>"                     -> job advanced one step
 *   cancel_job  job id in "Cookie: JSESSIONID=<id>"                     -> CANCELLED
 *   stream_job  jobID (or the cookie), providerID, exportAs, exportName,
 *               printPageNumberAsImage; the client sends it as a POST with
 *               an empty chunked body                                   -> the document bytes
 * Request headers read: MMProviderID (the caller's provider), MMUser, Cookie.
 * Reply headers, in exactly this case: JOB_ID, REPORT_STATUS, REPORT_STATUS_MESSAGE,
 *   PAGES_GENERATED, PAGES_UPDATED, EXPORT_AS, ERROR_MSG (only when there is an error).
 *
 * Why raw sockets and not com.sun.net.httpserver.HttpServer: HttpServer normalises response
 * header names ("JOB_ID" goes out as "Job_id") and sends no reason phrase for 429. The client
 * matches header names case-sensitively (a switch over getHeaderFields() keys) and builds its
 * error text from getResponseMessage(), so with HttpServer it would ignore every reply header.
 * This class therefore speaks a minimal HTTP/1.1 itself (one request per connection, then
 * "Connection: close"), with header names written exactly as given.
 */
package standin.printserver;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** Stand-in report server; see the comment at the top of this file. */
public final class StandInPrintServer implements Closeable {

    /** The one path the client uses. */
    public static final String PATH = "/webiprint/controller";
    /** Default limit of RUNNING jobs per provider and report; one more gets 429. */
    public static final int DEFAULT_MAX_RUNNING_PER_REPORT = 2;

    static final String RUNNING = "RUNNING";
    static final String COMPLETE = "COMPLETE";
    static final String CANCELLED = "CANCELLED";
    static final String FAILED = "FAILED";

    private static final int MAX_JOBS_KEPT = 1000;
    private static final int MAX_LINE = 16 * 1024;
    private static final int MAX_BODY = 1024 * 1024;
    private static final Map<Integer, String> REASONS = new TreeMap<>();
    static {
        REASONS.put(200, "OK");
        REASONS.put(400, "Bad Request");
        REASONS.put(401, "Unauthorized");
        REASONS.put(404, "Not Found");
        REASONS.put(405, "Method Not Allowed");
        REASONS.put(409, "Conflict");
        REASONS.put(413, "Payload Too Large");
        REASONS.put(429, "Too Many Requests");
        REASONS.put(500, "Internal Server Error");
    }

    private final ServerSocket serverSocket;
    private final int maxRunningPerReport;
    private final ExecutorService workers;
    private final Thread acceptor;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Job> jobs = new LinkedHashMap<>(); // guarded by this
    private long jobCounter;                                      // guarded by this
    private volatile boolean stopped;

    private StandInPrintServer(int port, int maxRunningPerReport) throws IOException {
        if (maxRunningPerReport < 1) {
            throw new IllegalArgumentException("maxRunningPerReport must be at least 1");
        }
        this.maxRunningPerReport = maxRunningPerReport;
        this.serverSocket = new ServerSocket();
        this.serverSocket.bind(new InetSocketAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), port), 50);
        this.workers = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-printserver-worker");
            t.setDaemon(true);
            return t;
        });
        this.acceptor = new Thread(this::acceptLoop, "standin-printserver-" + port());
        this.acceptor.setDaemon(true);
        this.acceptor.start();
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port) with the default per-report limit. */
    public static StandInPrintServer start(int port) throws IOException {
        return start(port, DEFAULT_MAX_RUNNING_PER_REPORT);
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port); at most maxRunningPerReport RUNNING jobs per report. */
    public static StandInPrintServer start(int port, int maxRunningPerReport) throws IOException {
        return new StandInPrintServer(port, maxRunningPerReport);
    }

    /** The port actually bound. */
    public int port() {
        return serverSocket.getLocalPort();
    }

    /** Value for the app property PrintServerIPAddress, e.g. "http://127.0.0.1:41234" (no trailing slash). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public int maxRunningPerReport() {
        return maxRunningPerReport;
    }

    /** Stops accepting, closes the socket and drops the jobs. Safe to call twice. */
    public void stop() {
        stopped = true;
        try {
            serverSocket.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        workers.shutdownNow();
        try {
            acceptor.join(2000);
            workers.awaitTermination(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        synchronized (this) {
            jobs.clear();
        }
    }

    @Override
    public void close() {
        stop();
    }

    @Override
    public String toString() {
        return "StandInPrintServer[" + baseUrl() + "]";
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        int limit = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_MAX_RUNNING_PER_REPORT;
        StandInPrintServer server = start(port, limit);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Stand-in print server (no real reports) on " + server.baseUrl() + PATH
                + ", at most " + limit + " running job(s) per report.");
        System.out.println("Set the app property PrintServerIPAddress=" + server.baseUrl() + " ; Ctrl-C to stop.");
        server.acceptor.join();
    }

    // ------------------------------------------------------------------ protocol

    private Reply handle(Request rq) {
        if (!PATH.equals(rq.path)) {
            return Reply.problem(404, "no such path: " + rq.path + " (only " + PATH + ")", true);
        }
        if (!"GET".equals(rq.method) && !"POST".equals(rq.method)) {
            Reply r = Reply.problem(405, "method " + rq.method + " not allowed", true);
            r.headers.put("Allow", "GET, POST");
            return r;
        }
        String msgId = rq.param("msg_id");
        switch (msgId) {
            case "start_job":
                return startJob(rq);
            case "job_status":
                return jobStatus(rq);
            case "cancel_job":
                return cancelJob(rq);
            case "stream_job":
                return streamJob(rq);
            case "":
                return Reply.problem(400, "msg_id is required", false);
            default:
                return Reply.problem(400, "unknown msg_id: " + msgId, false);
        }
    }

    private Reply startJob(Request rq) {
        String report = rq.param("runReport").trim();
        String paramProvider = rq.param("providerID").trim();
        String headerProvider = rq.header("MMProviderID").trim();
        String provider = headerProvider.isEmpty() ? paramProvider : headerProvider;
        if (report.isEmpty()) {
            return Reply.problem(400, "runReport is required", false);
        }
        if (provider.isEmpty()) {
            return Reply.problem(400, "providerID (or the MMProviderID header) is required", false);
        }
        if (!headerProvider.isEmpty() && !paramProvider.isEmpty() && !headerProvider.equals(paramProvider)) {
            return Reply.problem(401, "provider " + headerProvider + " may not run reports for provider " + paramProvider, false);
        }
        String exportAs = rq.param("exportAs").trim().toUpperCase(Locale.ROOT);
        if (!exportAs.isEmpty() && !StandInReport.supports(exportAs)) {
            return Reply.problem(400, "unsupported exportAs: " + exportAs + " (use " + StandInReport.FORMATS + ")", false);
        }
        Map<String, String> params = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : rq.params.entrySet()) {
            if (e.getKey().startsWith("@")) {
                params.put(e.getKey(), e.getValue().trim());
            }
        }
        Job job;
        synchronized (this) {
            int running = 0;
            for (Job j : jobs.values()) {
                if (RUNNING.equals(j.status) && j.provider.equals(provider) && j.report.equals(report)) {
                    running++;
                }
            }
            if (running >= maxRunningPerReport) {
                return Reply.problem(429, running + " job(s) of " + report + " already running for " + provider
                        + " (limit " + maxRunningPerReport + ")", false);
            }
            job = new Job(newJobId(), provider, report, rq.header("MMUser").trim(),
                    exportAs, rq.param("exportName").trim(), params);
            String problem = checkParameters(params);
            if (problem != null) {
                job.status = FAILED;
                job.error = problem;
                job.message = "Report " + report + " failed: " + problem;
            } else {
                job.message = "Report " + report + " started, " + job.totalPages + " page(s) to generate";
            }
            jobs.put(job.id, job);
            forgetOldJobs();
            return jobReply(job);
        }
    }

    private Reply jobStatus(Request rq) {
        String id = rq.cookie("JSESSIONID").trim();
        synchronized (this) {
            Reply refused = refuse(rq, id);
            if (refused != null) {
                return refused;
            }
            Job job = jobs.get(id);
            job.advance();
            return jobReply(job);
        }
    }

    private Reply cancelJob(Request rq) {
        String id = rq.cookie("JSESSIONID").trim();
        synchronized (this) {
            Reply refused = refuse(rq, id);
            if (refused != null) {
                return refused;
            }
            Job job = jobs.get(id);
            if (RUNNING.equals(job.status)) {
                job.status = CANCELLED;
                String user = rq.header("MMUser").trim();
                job.message = "Report " + job.report + " cancelled" + (user.isEmpty() ? "" : " by " + user)
                        + " after " + job.generated + " of " + job.totalPages + " page(s)";
            } else {
                job.message = "Report " + job.report + " is already " + job.status + ", nothing to cancel";
            }
            return jobReply(job);
        }
    }

    private Reply streamJob(Request rq) {
        String id = rq.param("jobID").trim();
        if (id.isEmpty()) {
            id = rq.cookie("JSESSIONID").trim();
        }
        StandInReport.Data data;
        String format;
        String exportName;
        synchronized (this) {
            Reply refused = refuse(rq, id);
            if (refused != null) {
                return refused;
            }
            Job job = jobs.get(id);
            format = rq.param("exportAs").trim().toUpperCase(Locale.ROOT);
            if (format.isEmpty()) {
                format = job.exportAs.isEmpty() ? "PDF" : job.exportAs;
            }
            if (!StandInReport.supports(format)) {
                return Reply.problem(400, "unsupported exportAs: " + format + " (use " + StandInReport.FORMATS + ")", false);
            }
            String pageNumbersAsImage = rq.param("printPageNumberAsImage").trim();
            if (!pageNumbersAsImage.isEmpty() && !pageNumbersAsImage.matches("-?\\d{1,9}")) {
                return Reply.problem(400, "printPageNumberAsImage must be a number: " + pageNumbersAsImage, false);
            }
            exportName = rq.param("exportName").trim();
            if (exportName.isEmpty()) {
                exportName = job.exportName.isEmpty() ? "report" : job.exportName;
            }
            if (!COMPLETE.equals(job.status)) {
                Reply r = Reply.problem(409, "job " + id + " is " + job.status + ", only a COMPLETE job can be streamed", true);
                r.headers.put("JOB_ID", job.id);
                r.headers.put("REPORT_STATUS", job.status);
                return r;
            }
            data = new StandInReport.Data(job.id, job.provider, job.report, job.user, rq.header("MMUser").trim(),
                    exportName, job.created, job.params, job.totalPages,
                    !pageNumbersAsImage.isEmpty() && !"0".equals(pageNumbersAsImage));
        }
        Reply r = new Reply(200);
        r.headers.put("JOB_ID", data.jobId);
        r.headers.put("REPORT_STATUS", COMPLETE);
        r.headers.put("PAGES_GENERATED", Integer.toString(data.pages));
        r.headers.put("EXPORT_AS", format);
        r.headers.put("Content-Disposition", "inline; filename=\"" + exportName.replace("\"", "") + "."
                + StandInReport.extension(format) + "\"");
        r.contentType = StandInReport.contentType(format);
        r.body = StandInReport.render(format, data);
        return r;
    }

    /** 400 without a job id, 401 for an unknown job or one of another provider; null when the caller may use it. */
    private Reply refuse(Request rq, String id) {
        if (id.isEmpty()) {
            return Reply.problem(400, "the job id is required (Cookie: JSESSIONID=<id>, or jobID= for stream_job)", false);
        }
        Job job = jobs.get(id);
        if (job == null) {
            return Reply.problem(401, "unknown job id: " + id, false);
        }
        String provider = rq.header("MMProviderID").trim();
        if (provider.isEmpty()) {
            provider = rq.param("providerID").trim();
        }
        if (!job.provider.equals(provider)) {
            return Reply.problem(401, "job " + id + " does not belong to provider " + provider, false);
        }
        return null;
    }

    private static Reply jobReply(Job job) {
        Reply r = new Reply(200);
        r.headers.put("JOB_ID", job.id);
        r.headers.put("REPORT_STATUS", job.status);
        r.headers.put("REPORT_STATUS_MESSAGE", job.message);
        r.headers.put("PAGES_GENERATED", Integer.toString(job.generated));
        r.headers.put("PAGES_UPDATED", Integer.toString(job.updated));
        r.headers.put("EXPORT_AS", job.exportAs.isEmpty() ? "PDF" : job.exportAs);
        if (!job.error.isEmpty()) {
            r.headers.put("ERROR_MSG", job.error);
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> h : r.headers.entrySet()) {
            sb.append(h.getKey()).append(": ").append(h.getValue()).append('\n');
        }
        r.body = sb.toString().getBytes(StandardCharsets.UTF_8);
        return r;
    }

    /** Checks "@name:type" values the way a report engine would before running; null when all are usable. */
    static String checkParameters(Map<String, String> params) {
        for (Map.Entry<String, String> e : params.entrySet()) {
            String type = StandInReport.typeOf(e.getKey()).toLowerCase(Locale.ROOT);
            String value = e.getValue();
            if (value.isEmpty()) {
                continue;
            }
            boolean ok;
            switch (type) {
                case "long": case "int": case "integer": case "short":
                    ok = value.matches("[-+]?\\d{1,18}");
                    break;
                case "double": case "float": case "decimal": case "number": case "numeric": case "money":
                    ok = isDecimal(value);
                    break;
                case "date":
                    ok = isDate(value);
                    break;
                case "datetime": case "timestamp":
                    ok = isDate(value.split("[ T]", 2)[0]);
                    break;
                case "boolean": case "bool":
                    ok = value.matches("(?i)true|false|1|0");
                    break;
                default:
                    ok = true; // string and anything else: taken as text
            }
            if (!ok) {
                return "parameter " + e.getKey() + " has a value that is not a " + type + ": " + value;
            }
        }
        return null;
    }

    private static boolean isDecimal(String s) {
        try {
            new BigDecimal(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static boolean isDate(String s) {
        for (String pattern : new String[] {"M/d/uuuu", "uuuu-MM-dd"}) {
            try {
                LocalDate.parse(s, DateTimeFormatter.ofPattern(pattern).withResolverStyle(ResolverStyle.STRICT));
                return true;
            } catch (DateTimeParseException e) {
                // try the next pattern
            }
        }
        return false;
    }

    private String newJobId() { // caller holds the lock
        jobCounter++;
        return String.format("SJ%06d%08X", jobCounter, random.nextInt());
    }

    private void forgetOldJobs() { // caller holds the lock; keeps memory bounded, never drops a RUNNING job
        Iterator<Job> it = jobs.values().iterator();
        while (jobs.size() > MAX_JOBS_KEPT && it.hasNext()) {
            if (!RUNNING.equals(it.next().status)) {
                it.remove();
            }
        }
    }

    /**
     * One report job. States: RUNNING -> (each job_status poll makes one more page) -> COMPLETE;
     * RUNNING -> cancel_job -> CANCELLED; FAILED at start when a parameter value does not fit its type.
     * The report has 1 page for the request plus 1 page per "@" parameter.
     */
    private static final class Job {
        final String id;
        final String provider;
        final String report;
        final String user;
        final String exportAs;
        final String exportName;
        final Map<String, String> params;
        final long created = System.currentTimeMillis();
        final int totalPages;
        String status = RUNNING;
        String message = "";
        String error = "";
        int generated;
        int updated;

        Job(String id, String provider, String report, String user, String exportAs, String exportName,
                Map<String, String> params) {
            this.id = id;
            this.provider = provider;
            this.report = report;
            this.user = user;
            this.exportAs = exportAs;
            this.exportName = exportName;
            this.params = params;
            this.totalPages = 1 + params.size();
        }

        /** One poll = one step: PAGES_GENERATED grows by one, PAGES_UPDATED trails it; then COMPLETE. */
        void advance() {
            if (!RUNNING.equals(status)) {
                return;
            }
            if (generated < totalPages) {
                updated = generated;
                generated++;
                message = "Report " + report + ": generated page " + generated + " of " + totalPages;
            } else {
                updated = totalPages;
                status = COMPLETE;
                message = "Report " + report + " complete, " + totalPages + " page(s)";
            }
        }
    }

    // ------------------------------------------------------------------ minimal HTTP/1.1

    private void acceptLoop() {
        while (!stopped) {
            try {
                Socket s = serverSocket.accept();
                try {
                    workers.execute(() -> serve(s));
                } catch (RuntimeException rejected) { // stopping
                    s.close();
                }
            } catch (SocketException closed) {
                return;
            } catch (IOException e) {
                if (stopped) {
                    return;
                }
            }
        }
    }

    private void serve(Socket s) {
        try (Socket socket = s) {
            socket.setSoTimeout(30_000);
            InputStream in = new BufferedInputStream(socket.getInputStream());
            OutputStream out = new BufferedOutputStream(socket.getOutputStream());
            Reply reply;
            try {
                Request rq = Request.read(in);
                if (rq == null) {
                    return; // closed before sending anything
                }
                reply = handle(rq);
            } catch (BadRequest e) {
                reply = Reply.problem(e.code, e.getMessage(), false);
            } catch (RuntimeException e) {
                reply = Reply.problem(500, "stand-in print server failed: " + e, true);
            }
            reply.write(out);
            out.flush();
        } catch (IOException ignored) {
            // client went away
        }
    }

    private static final class BadRequest extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;

        BadRequest(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final class Request {
        String method;
        String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

        String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        String header(String name) {
            String v = headers.get(name);
            return v == null ? "" : v;
        }

        String cookie(String name) {
            for (String part : header("Cookie").split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0 && part.substring(0, eq).trim().equals(name)) {
                    return part.substring(eq + 1).trim();
                }
            }
            return "";
        }

        static Request read(InputStream in) throws IOException, BadRequest {
            String line = readLine(in);
            while (line != null && line.isEmpty()) {
                line = readLine(in);
            }
            if (line == null) {
                return null;
            }
            String[] parts = line.split(" ");
            if (parts.length != 3 || !parts[2].startsWith("HTTP/1.")) {
                throw new BadRequest(400, "bad request line: " + line);
            }
            Request rq = new Request();
            rq.method = parts[0];
            String target = parts[1];
            if (target.startsWith("http://") || target.startsWith("https://")) { // absolute form
                int slash = target.indexOf('/', target.indexOf("//") + 2);
                target = slash < 0 ? "/" : target.substring(slash);
            }
            int q = target.indexOf('?');
            rq.path = q < 0 ? target : target.substring(0, q);
            if (q >= 0) {
                parseForm(target.substring(q + 1), rq.params);
            }
            int count = 0;
            while (true) {
                String h = readLine(in);
                if (h == null) {
                    throw new BadRequest(400, "connection closed inside the headers");
                }
                if (h.isEmpty()) {
                    break;
                }
                if (++count > 200) {
                    throw new BadRequest(400, "too many headers");
                }
                int colon = h.indexOf(':');
                if (colon <= 0) {
                    continue; // folded or malformed line: ignored
                }
                String name = h.substring(0, colon).trim();
                String value = h.substring(colon + 1).trim();
                String old = rq.headers.get(name);
                rq.headers.put(name, old == null ? value : old + ("Cookie".equalsIgnoreCase(name) ? "; " : ", ") + value);
            }
            byte[] body = readBody(in, rq);
            if (body.length > 0 && rq.header("Content-Type").toLowerCase(Locale.ROOT)
                    .startsWith("application/x-www-form-urlencoded")) {
                Map<String, String> form = new LinkedHashMap<>();
                parseForm(new String(body, StandardCharsets.ISO_8859_1), form);
                form.forEach(rq.params::putIfAbsent); // the query string wins
            }
            return rq;
        }

        private static byte[] readBody(InputStream in, Request rq) throws IOException, BadRequest {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (rq.header("Transfer-Encoding").toLowerCase(Locale.ROOT).contains("chunked")) {
                while (true) {
                    String sizeLine = readLine(in);
                    if (sizeLine == null) {
                        throw new BadRequest(400, "connection closed inside a chunked body");
                    }
                    int semi = sizeLine.indexOf(';');
                    int size;
                    try {
                        size = Integer.parseInt((semi < 0 ? sizeLine : sizeLine.substring(0, semi)).trim(), 16);
                    } catch (NumberFormatException e) {
                        throw new BadRequest(400, "bad chunk size: " + sizeLine);
                    }
                    if (size == 0) {
                        String trailer;
                        do {
                            trailer = readLine(in);
                        } while (trailer != null && !trailer.isEmpty());
                        break;
                    }
                    if (size < 0 || body.size() + size > MAX_BODY) {
                        throw new BadRequest(413, "request body too large");
                    }
                    body.write(readExactly(in, size));
                    readLine(in); // CRLF after the chunk data
                }
            } else if (!rq.header("Content-Length").isEmpty()) {
                int length;
                try {
                    length = Integer.parseInt(rq.header("Content-Length"));
                } catch (NumberFormatException e) {
                    throw new BadRequest(400, "bad Content-Length: " + rq.header("Content-Length"));
                }
                if (length < 0 || length > MAX_BODY) {
                    throw new BadRequest(413, "request body too large");
                }
                body.write(readExactly(in, length));
            }
            return body.toByteArray();
        }

        private static byte[] readExactly(InputStream in, int n) throws IOException, BadRequest {
            byte[] b = in.readNBytes(n);
            if (b.length != n) {
                throw new BadRequest(400, "connection closed inside the body");
            }
            return b;
        }

        private static void parseForm(String raw, Map<String, String> into) throws BadRequest {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) {
                    continue; // e.g. a trailing "&"
                }
                int eq = pair.indexOf('=');
                try {
                    String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                    String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                    into.putIfAbsent(name, value); // first value wins, as the client only sends one
                } catch (IllegalArgumentException e) {
                    throw new BadRequest(400, "bad URL encoding in: " + pair);
                }
            }
        }

        /** A line up to LF (CR removed), ISO-8859-1; null at end of stream before any byte. */
        private static String readLine(InputStream in) throws IOException, BadRequest {
            StringBuilder sb = new StringBuilder();
            int c = in.read();
            if (c < 0) {
                return null;
            }
            while (c >= 0 && c != '\n') {
                if (sb.length() >= MAX_LINE) {
                    throw new BadRequest(400, "line too long");
                }
                sb.append((char) c);
                c = in.read();
            }
            int len = sb.length();
            if (len > 0 && sb.charAt(len - 1) == '\r') {
                sb.setLength(len - 1);
            }
            return sb.toString();
        }
    }

    private static final class Reply {
        final int code;
        final Map<String, String> headers = new LinkedHashMap<>(); // written with exactly these names
        String contentType = "text/plain; charset=UTF-8";
        byte[] body = new byte[0];

        Reply(int code) {
            this.code = code;
        }

        /**
         * An error reply; the detail goes in the body. ERROR_MSG is only added when withErrorHeader:
         * on 400/401/429 the client builds its own error text from the reason phrase, and an
         * ERROR_MSG header would overwrite it.
         */
        static Reply problem(int code, String detail, boolean withErrorHeader) {
            Reply r = new Reply(code);
            if (withErrorHeader) {
                r.headers.put("ERROR_MSG", detail);
            }
            r.body = (detail + "\n").getBytes(StandardCharsets.UTF_8);
            return r;
        }

        void write(OutputStream out) throws IOException {
            StringBuilder sb = new StringBuilder();
            sb.append("HTTP/1.1 ").append(code).append(' ').append(REASONS.getOrDefault(code, "Error")).append("\r\n");
            sb.append("Server: standin-printserver\r\n");
            for (Map.Entry<String, String> h : headers.entrySet()) {
                sb.append(h.getKey()).append(": ").append(headerSafe(h.getValue())).append("\r\n");
            }
            sb.append("Content-Type: ").append(contentType).append("\r\n");
            sb.append("Content-Length: ").append(body.length).append("\r\n");
            sb.append("Cache-Control: no-cache\r\n");
            sb.append("Connection: close\r\n\r\n");
            out.write(sb.toString().getBytes(StandardCharsets.ISO_8859_1));
            out.write(body);
        }

        /** Header values come partly from the request: no control characters, Latin-1 only. */
        private static String headerSafe(String v) {
            StringBuilder sb = new StringBuilder(v.length());
            for (int i = 0; i < v.length(); i++) {
                char c = v.charAt(i);
                sb.append(c < 0x20 || c == 0x7f ? ' ' : c > 0xff ? '?' : c);
            }
            return sb.toString();
        }
    }
}
