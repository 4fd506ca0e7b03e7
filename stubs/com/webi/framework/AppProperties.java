// Stand-in for part of the in-house com.webi framework, written from the library's calls only.
package com.webi.framework;

import com.webi.logging.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.sql.DataSource;

/**
 * Application-wide settings (a singleton): named property objects, the default DataSource and the
 * application logger. The host fills it at start-up with setProperty and setAppDataSource.
 */
public class AppProperties {

    private static final AppProperties INSTANCE = new AppProperties();

    private final Map<String, Object> properties = new ConcurrentHashMap<>();
    private final Logger appLogger = new Logger("com.webi.app");
    private volatile DataSource appDataSource;

    private AppProperties() {
    }

    public static AppProperties getAppProperties() {
        return INSTANCE;
    }

    /** The value stored under key, or null. */
    public Object getProperty(String key) {
        return properties.get(key);
    }

    /** Stores value under key; a null value removes the key. */
    public void setProperty(String key, Object value) {
        if (value == null) {
            properties.remove(key);
        } else {
            properties.put(key, value);
        }
    }

    public DataSource getAppDataSource() {
        return appDataSource;
    }

    public void setAppDataSource(DataSource dataSource) {
        appDataSource = dataSource;
    }

    public Logger getAppLogger() {
        return appLogger;
    }
}
