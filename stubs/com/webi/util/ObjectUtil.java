// Stand-in for the in-house com.webi framework, which is not available; written from the calls the
// library makes.
package com.webi.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/** Describes objects for log lines. Never throws. */
public final class ObjectUtil {
    private static final int MAX_BODY = 4096;

    private ObjectUtil() {
    }

    /** An HttpURLConnection as request, status, headers and error body; anything else via toString. */
    public static String prettyPrint(Object o) {
        try {
            if (o instanceof HttpURLConnection) {
                return describe((HttpURLConnection) o);
            }
            return String.valueOf(o);
        } catch (Exception e) {
            return (o == null ? "null" : o.getClass().getName()) + " (not printable: " + e + ")";
        }
    }

    private static String describe(HttpURLConnection c) {
        StringBuilder b = new StringBuilder();
        b.append(c.getRequestMethod()).append(' ').append(c.getURL());
        try {
            int code = c.getResponseCode();
            b.append("\nStatus: ").append(code).append(' ').append(c.getResponseMessage());
        } catch (Exception e) {
            return b.append("\nStatus: unavailable (").append(e).append(')').toString();
        }
        for (Map.Entry<String, List<String>> h : c.getHeaderFields().entrySet()) {
            b.append('\n').append(h.getKey() == null ? "(status line)" : h.getKey()).append(": ")
                .append(String.join(", ", h.getValue()));
        }
        String body = errorBody(c);
        if (body != null) {
            b.append("\nBody:\n").append(body);
        }
        return b.toString();
    }

    private static String errorBody(HttpURLConnection c) {
        try (InputStream in = c.getErrorStream()) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while (out.size() < MAX_BODY && (n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            String text = out.toString(StandardCharsets.UTF_8);
            return out.size() >= MAX_BODY ? text + "\n..." : text;
        } catch (Exception e) {
            return "(error body unreadable: " + e + ")";
        }
    }
}
