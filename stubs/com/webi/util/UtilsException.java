// Stand-in for the in-house com.webi framework, which is not available; written from the calls the
// library makes.
package com.webi.util;

/** Checked failure of the date helpers in {@link WebiDateTime}. Callers only catch it. */
public class UtilsException extends Exception {
    private static final long serialVersionUID = 1L;

    public UtilsException(String message) {
        super(message);
    }
}
