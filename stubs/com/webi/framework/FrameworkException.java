// Stand-in for part of the in-house com.webi framework, written from the library's calls only.
package com.webi.framework;

/** A failure inside the request-handling framework (binding, replies, I/O around a handler). */
public class FrameworkException extends Exception {

    private static final long serialVersionUID = 1L;

    public FrameworkException(String message) {
        super(message);
    }
}
