// Stand-in for the servlet container objects the host passes to the in-house com.webi framework; written from the library's calls only.
package standin.host;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Builds a java.lang.reflect.Proxy for a servlet interface. The handler answers the interface
 * methods it knows and returns NOT_HANDLED for the rest, which then throw
 * UnsupportedOperationException. equals/hashCode/toString work by identity.
 */
final class HostProxy {

    /** Returned by a handler for a method it does not implement. */
    static final Object NOT_HANDLED = new Object();

    interface Handler {
        Object call(String method, Object[] args);
    }

    private HostProxy() {
    }

    static <T> T create(Class<T> type, Handler handler) {
        InvocationHandler ih = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
                Object[] a = args == null ? new Object[0] : args;
                switch (m.getName()) {
                    case "equals":
                        if (a.length == 1 && m.getParameterTypes()[0] == Object.class) {
                            return proxy == a[0];
                        }
                        break;
                    case "hashCode":
                        if (a.length == 0) {
                            return System.identityHashCode(proxy);
                        }
                        break;
                    case "toString":
                        if (a.length == 0) {
                            return type.getSimpleName() + " stand-in@" + Integer.toHexString(System.identityHashCode(proxy));
                        }
                        break;
                    default:
                        break;
                }
                Object result = handler.call(m.getName(), a);
                if (result == NOT_HANDLED) {
                    throw new UnsupportedOperationException(type.getSimpleName() + "." + m.getName() + " in the stand-in");
                }
                return result;
            }
        };
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, ih));
    }
}
