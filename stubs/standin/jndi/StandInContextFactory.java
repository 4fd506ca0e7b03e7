// Stand-in for JNDI naming (the container's InitialContextFactory): serves the bindings made
// through StandInNaming. Only lookup and close work; other Context methods throw.
package standin.jndi;

import java.lang.reflect.Proxy;
import java.util.Hashtable;
import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;

/**
 * Gives a Context on which lookup("java:comp/env") returns the environment context, and
 * lookup(name) (on either) returns what the host bound under name.
 */
public class StandInContextFactory implements InitialContextFactory {

    public StandInContextFactory() {
    }

    @Override
    public Context getInitialContext(Hashtable<?, ?> environment) {
        return context();
    }

    private static Context context() {
        return (Context) Proxy.newProxyInstance(StandInContextFactory.class.getClassLoader(),
            new Class<?>[] {Context.class}, (proxy, m, a) -> {
                switch (m.getName()) {
                    case "lookup":
                        String name = String.valueOf(a[0]);
                        String key = StandInNaming.strip(name);
                        if (key.isEmpty()) {
                            return context();
                        }
                        Object o = StandInNaming.BOUND.get(key);
                        if (o == null) {
                            throw new NameNotFoundException(name + " is not bound");
                        }
                        return o;
                    case "close":
                        return null;
                    case "equals":
                        return proxy == a[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        throw new OperationNotSupportedException(m.getName() + " (stand-in naming)");
                }
            });
    }
}
