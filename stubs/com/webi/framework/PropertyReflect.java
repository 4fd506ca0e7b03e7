// Stand-in for part of the in-house com.webi framework, written from the library's calls only.
package com.webi.framework;

import com.webi.util.DateTime;
import com.webi.util.Dates;
import com.webi.util.Times;
import com.webi.util.Timestamps;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Fills beans through their setters. setterValues copies request data (name -> String[]) into a
 * form bean. findSetter, isDateType and toDateType are shared with the SQL row mapper.
 *
 * Setter lookup: a public one-argument method "set" + name, exact case first, then ignoring case
 * (cached per class). Text conversion by parameter type: String as is; long/int/double/boolean and
 * their boxes, BigDecimal; com.webi.util Dates/Timestamps/Times parsed in UI form with base zone
 * GMT. Blank text leaves primitives untouched and sets other non-String types to null.
 */
public class PropertyReflect {

    private static final Map<Class<?>, Setters> SETTERS = new ConcurrentHashMap<>();

    private static final Set<Class<?>> TEXT_TYPES = new HashSet<>(Arrays.asList(String.class, long.class,
            Long.class, int.class, Integer.class, double.class, Double.class, boolean.class, Boolean.class,
            BigDecimal.class, Dates.class, Timestamps.class, Times.class));

    /**
     * Calls the bean's setter for each request parameter with its first value. Parameters without a
     * setter, or whose setter takes a type not listed above, are ignored.
     *
     * @throws FrameworkException when a value cannot be converted or the setter fails
     */
    @SuppressWarnings("rawtypes")
    public void setterValues(Object bean, Hashtable requestData) throws FrameworkException {
        for (Object key : requestData.keySet()) {
            Method setter = findSetter(bean.getClass(), String.valueOf(key));
            if (setter == null || !TEXT_TYPES.contains(setter.getParameterTypes()[0])) {
                continue;
            }
            Object raw = requestData.get(key);
            String text = raw instanceof String[] ? (((String[]) raw).length == 0 ? null : ((String[]) raw)[0])
                    : (raw == null ? null : raw.toString());
            Class<?> type = setter.getParameterTypes()[0];
            try {
                Object value;
                if (type == String.class) {
                    value = text;
                } else if (text == null || text.trim().isEmpty()) {
                    if (type.isPrimitive()) {
                        continue;
                    }
                    value = null;
                } else if (isDateType(type)) {
                    value = toDateType(type, text.trim(), false);
                } else {
                    value = fromText(text.trim(), type);
                }
                setter.invoke(bean, value);
            } catch (ParseException | IllegalArgumentException | IllegalAccessException e) {
                throw failure("Cannot set " + key + " from '" + text + "'", e);
            } catch (InvocationTargetException e) {
                throw failure("Setting " + key + " failed", e.getCause());
            }
        }
    }

    /** The setter "set" + name on beanClass, or null. */
    public static Method findSetter(Class<?> beanClass, String name) {
        if (name == null) {
            return null;
        }
        Setters setters = SETTERS.computeIfAbsent(beanClass, Setters::new);
        Method m = setters.exact.get("set" + name);
        return m != null ? m : setters.ignoringCase.get(("set" + name).toLowerCase());
    }

    /** Whether type is Dates, Timestamps or Times. */
    public static boolean isDateType(Class<?> type) {
        return type == Dates.class || type == Timestamps.class || type == Times.class;
    }

    /**
     * A new Dates/Timestamps/Times with base zone GMT, set from text in JDBC form
     * ("yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss[.f]", "HH:mm:ss") or in UI form.
     * In JDBC form a Dates takes the date part of a timestamp, and a Times its time part.
     */
    public static DateTime toDateType(Class<?> type, String text, boolean jdbcForm) throws ParseException {
        if (type == Dates.class) {
            Dates d = new Dates();
            d.setBaseTimeZone("GMT");
            if (jdbcForm) {
                d.setJDBCDate(text.length() > 10 ? text.substring(0, 10) : text);
            } else {
                d.setUIDate(text);
            }
            return d;
        } else if (type == Timestamps.class) {
            Timestamps t = new Timestamps();
            t.setBaseTimeZone("GMT");
            if (jdbcForm) {
                t.setJDBCTimestamp(text);
            } else {
                t.setUITimestamp(text);
            }
            return t;
        } else if (type == Times.class) {
            Times t = new Times();
            t.setBaseTimeZone("GMT");
            if (jdbcForm) {
                String time = text.substring(text.indexOf(' ') + 1);
                int dot = time.indexOf('.');
                t.setJDBCTime(dot < 0 ? time : time.substring(0, dot));
            } else {
                t.setUITime(text);
            }
            return t;
        }
        throw new IllegalArgumentException(type.getName() + " is not a date type");
    }

    /** text (trimmed, non-empty) as a number or boolean of the given type. */
    private static Object fromText(String text, Class<?> type) {
        if (type == long.class || type == Long.class) {
            return Long.valueOf(text);
        } else if (type == int.class || type == Integer.class) {
            return Integer.valueOf(text);
        } else if (type == double.class || type == Double.class) {
            return Double.valueOf(text);
        } else if (type == BigDecimal.class) {
            return new BigDecimal(text);
        } else if (type == boolean.class || type == Boolean.class) {
            switch (text.toLowerCase()) {
                case "true": case "on": case "yes": case "y": case "1":
                    return Boolean.TRUE;
                case "false": case "off": case "no": case "n": case "0":
                    return Boolean.FALSE;
                default:
                    throw new IllegalArgumentException("not a boolean");
            }
        }
        throw new IllegalArgumentException("unsupported type " + type.getName());
    }

    /** A class's public one-argument setters by exact name and by lower-cased name. */
    private static final class Setters {
        final Map<String, Method> exact = new HashMap<>();
        final Map<String, Method> ignoringCase = new HashMap<>();

        Setters(Class<?> cls) {
            for (Method m : cls.getMethods()) {
                if (m.getName().startsWith("set") && m.getParameterCount() == 1
                        && !Modifier.isStatic(m.getModifiers())) {
                    exact.putIfAbsent(m.getName(), m);
                    // On a clash that differs only in case, the most derived class wins.
                    ignoringCase.merge(m.getName().toLowerCase(), m, (old, neu) ->
                            old.getDeclaringClass().isAssignableFrom(neu.getDeclaringClass()) ? neu : old);
                }
            }
        }
    }

    private static FrameworkException failure(String msg, Throwable cause) {
        FrameworkException e = new FrameworkException(msg + ": " + cause);
        e.initCause(cause);
        return e;
    }
}
