// Stand-in for part of the in-house com.webi framework, written from the library's calls only.
package com.webi.logging;

/** The application logger: a thin wrapper over java.util.logging. */
public class Logger {

    private final java.util.logging.Logger delegate;

    public Logger(String name) {
        delegate = java.util.logging.Logger.getLogger(name);
    }

    public void info(String msg) {
        delegate.info(msg);
    }

    public void severe(String msg) {
        delegate.severe(msg);
    }
}
