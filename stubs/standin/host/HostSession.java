// Stand-in for the servlet container objects the host passes to the in-house com.webi framework; written from the library's calls only.
package standin.host;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpSession;

/** An HttpSession holding attributes (getAttribute, setAttribute, removeAttribute, getId, invalidate). */
public final class HostSession {

    private final String id = UUID.randomUUID().toString();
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
            case "setAttribute":
                if (a[1] == null) {
                    attributes.remove((String) a[0]);
                } else {
                    attributes.put((String) a[0], a[1]);
                }
                return null;
            case "removeAttribute":
                attributes.remove((String) a[0]);
                return null;
            case "getAttributeNames":
                return Collections.enumeration(attributes.keySet());
            case "getId":
                return id;
            case "invalidate":
                attributes.clear();
                return null;
            default:
                return HostProxy.NOT_HANDLED;
        }
    }
}
