// Stand-in for part of the in-house com.webi framework, written from the library's calls only.
package com.webi.framework;

/** Invalid user data; the message is shown to the user. */
public class BadDataException extends Exception {

    private static final long serialVersionUID = 1L;

    public BadDataException(String message) {
        super(message);
    }
}
