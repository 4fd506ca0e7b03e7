// Stand-in for part of the in-house com.webi framework, written from the library's calls only.
package com.webi.framework;

/** An application-level failure, optionally tied to a record id (e.g. the patient concerned). */
public class ApplicationException extends Exception {

    private static final long serialVersionUID = 1L;

    private final long id;

    public ApplicationException(String message) {
        this(0L, message);
    }

    public ApplicationException(long id, String message) {
        super(message);
        this.id = id;
    }

    /** The id given to the (long, String) constructor; 0 otherwise. */
    public long getId() {
        return id;
    }
}
