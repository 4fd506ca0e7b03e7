// Stand-in for part of the in-house com.webi framework, written from the library's calls only.
package com.webi.framework;

/** A bean filled from a request, which checks its own fields. */
public interface IFormBean {

    /** @throws BadDataException with a user-facing message at the first invalid field */
    void validateData() throws BadDataException;
}
