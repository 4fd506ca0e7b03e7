// Stand-in for the servlet container objects the host passes to the in-house com.webi framework; written from the library's calls only.
package standin.host;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletResponse;

/**
 * An HttpServletResponse that records the status, content type, headers and the bytes written.
 * Answers setStatus, getStatus, sendError, setContentType, getContentType, setHeader, addHeader
 * (both keep the last value), getHeader, containsHeader, setContentLength, setCharacterEncoding,
 * getOutputStream, flushBuffer and isCommitted.
 */
public final class HostResponse {

    private final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final ByteArrayOutputStream body = new ByteArrayOutputStream();
    private final HttpServletResponse response = HostProxy.create(HttpServletResponse.class, this::call);
    private int status = HttpServletResponse.SC_OK;
    private String contentType;

    private final ServletOutputStream out = new ServletOutputStream() {
        @Override
        public void write(int b) {
            body.write(b);
        }

        @Override
        public void write(byte[] b, int off, int len) {
            body.write(b, off, len);
        }

        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void setWriteListener(WriteListener listener) {
            throw new UnsupportedOperationException("setWriteListener in the stand-in");
        }
    };

    public HttpServletResponse asResponse() {
        return response;
    }

    public synchronized int getStatus() {
        return status;
    }

    public synchronized String getContentType() {
        return contentType;
    }

    public synchronized String getHeader(String name) {
        return headers.get(name);
    }

    /** A copy of the bytes written so far. */
    public byte[] getBytes() {
        synchronized (body) {
            return body.toByteArray();
        }
    }

    private synchronized Object call(String method, Object[] a) {
        switch (method) {
            case "setStatus":
            case "sendError":
                status = (Integer) a[0];
                return null;
            case "getStatus":
                return status;
            case "setContentType":
                contentType = (String) a[0];
                return null;
            case "getContentType":
                return contentType;
            case "setHeader":
            case "addHeader":
                headers.put((String) a[0], (String) a[1]);
                return null;
            case "getHeader":
                return headers.get((String) a[0]);
            case "containsHeader":
                return headers.containsKey((String) a[0]);
            case "setContentLength":
            case "setContentLengthLong":
            case "setCharacterEncoding":
            case "flushBuffer":
                return null;
            case "getOutputStream":
                return out;
            case "isCommitted":
                return body.size() > 0;
            default:
                return HostProxy.NOT_HANDLED;
        }
    }
}
