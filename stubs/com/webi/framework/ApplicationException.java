// Stand-in for part of the in-house com.webi framework, written from the library's calls only.
package com.webi.framework;

/** An application-level failure, optionally tied to a record id (e.g. the patient concerned). */
public class ApplicationException extends Exception {

    private static final long serialVersionUID = 1L;

    public ApplicationException(String message) {
        super(message);
    }

    /** The id is not kept: nothing reads it. */
    public ApplicationException(long id, String message) {
        super(message);
    }
}
