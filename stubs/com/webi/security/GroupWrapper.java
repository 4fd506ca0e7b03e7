// Stand-in for part of the in-house com.webi framework, written from the library's calls only.
package com.webi.security;

import java.io.Serializable;

/** Names a user group by its code (e.g. "mgmt"); equal when the codes are equal. */
public class GroupWrapper implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;

    public GroupWrapper(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GroupWrapper && java.util.Objects.equals(name, ((GroupWrapper) o).name);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
