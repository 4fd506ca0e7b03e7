// Stand-in for the servlet container objects the host passes to the in-house com.webi framework; written from the library's calls only.
package standin.host;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpSession;

/** An HttpSession holding attributes (getAttribute). */
public final class HostSession {

    private final Map<String, Object> attributes = new ConcurrentHashMap<>();
    private final HttpSession session = HostProxy.create(HttpSession.class, this::call);

    /** The attribute map itself, for the host to fill and inspect. */
    public Map<String, Object> attributes() {
        return attributes;
    }

    public HttpSession asSession() {
        return session;
    }

    private Object call(String method, Object[] a) {
        switch (method) {
            case "getAttribute":
                return attributes.get((String) a[0]);
            default:
                return HostProxy.NOT_HANDLED;
        }
    }
}
