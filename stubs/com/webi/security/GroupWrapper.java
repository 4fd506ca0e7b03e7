// Stand-in for part of the in-house com.webi framework, written from the library's calls only.
package com.webi.security;

import java.io.Serializable;

/** Names a user group by its code (e.g. "mgmt"). */
public class GroupWrapper implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;

    public GroupWrapper(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
