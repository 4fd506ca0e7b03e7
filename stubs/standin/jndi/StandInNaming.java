// Stand-in for JNDI naming (the container's java:comp/env context): a static registry the host
// binds objects into, served through a minimal javax.naming.Context.
package standin.jndi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.naming.Context;

/**
 * Host side of the stand-in naming. {@code bind(name, obj)} makes {@code new InitialContext()}
 * use {@link StandInContextFactory} (system property java.naming.factory.initial) and makes
 * {@code lookup("java:comp/env")} return a context whose {@code lookup(name)} returns obj.
 * Names may be given with or without the "java:comp/env/" prefix.
 */
public final class StandInNaming {

    static final String ENV = "java:comp/env";
    static final Map<String, Object> BOUND = new ConcurrentHashMap<>();

    private StandInNaming() {
    }

    /** Sets java.naming.factory.initial to the stand-in factory. bind calls it. */
    public static void install() {
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, StandInContextFactory.class.getName());
    }

    /** Binds (or rebinds) obj under name and installs the stand-in factory. */
    public static void bind(String name, Object obj) {
        install();
        BOUND.put(strip(name), obj);
    }

    static String strip(String name) {
        String n = name == null ? "" : name.trim();
        if (n.equals(ENV) || n.startsWith(ENV + "/")) {
            n = n.substring(ENV.length());
        }
        return n.startsWith("/") ? n.substring(1) : n;
    }
}
