// Stand-in for the servlet container objects the host passes to the in-house com.webi framework; written from the library's calls only.
package standin.host;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletResponse;

/**
 * An HttpServletResponse that records the content type, headers and the bytes written.
 * Answers setContentType, setHeader (keeps the last value) and getOutputStream.
 */
public final class HostResponse {

    private final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final ByteArrayOutputStream body = new ByteArrayOutputStream();
    private final HttpServletResponse response = HostProxy.create(HttpServletResponse.class, this::call);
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
            case "setContentType":
                contentType = (String) a[0];
                return null;
            case "setHeader":
                headers.put((String) a[0], (String) a[1]);
                return null;
            case "getOutputStream":
                return out;
            default:
                return HostProxy.NOT_HANDLED;
        }
    }
}
