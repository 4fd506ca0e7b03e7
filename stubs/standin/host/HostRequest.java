// Stand-in for the servlet container objects the host passes to the in-house com.webi framework; written from the library's calls only.
package standin.host;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;

/**
 * An HttpServletRequest with parameters, attributes, headers, a remote address and a session.
 * Answers getParameterMap, getAttribute, setAttribute, getHeader, getRemoteAddr and getSession().
 */
public final class HostRequest {

    private final Map<String, String[]> parameters;
    private final Map<String, Object> attributes = new ConcurrentHashMap<>();
    private final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final HttpServletRequest request = HostProxy.create(HttpServletRequest.class, this::call);
    private String remoteAddr = "127.0.0.1";
    private HostSession session;

    /** parameters (name -> values) are copied; session may be null (one is made on demand). */
    public HostRequest(Map<String, String[]> parameters, HostSession session) {
        this.parameters = Collections.unmodifiableMap(new LinkedHashMap<>(parameters == null ? Map.of() : parameters));
        this.session = session;
    }

    public HostRequest header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public HostRequest remoteAddr(String addr) {
        remoteAddr = addr;
        return this;
    }

    public HttpServletRequest asRequest() {
        return request;
    }

    private Object call(String method, Object[] a) {
        switch (method) {
            case "getParameterMap":
                return parameters;
            case "getAttribute":
                return attributes.get((String) a[0]);
            case "setAttribute":
                if (a[1] == null) {
                    attributes.remove((String) a[0]);
                } else {
                    attributes.put((String) a[0], a[1]);
                }
                return null;
            case "getHeader":
                return headers.get((String) a[0]);
            case "getRemoteAddr":
                return remoteAddr;
            case "getSession":
                synchronized (this) {
                    if (session == null) {
                        session = new HostSession();
                    }
                    return session.asSession();
                }
            default:
                return HostProxy.NOT_HANDLED;
        }
    }
}
