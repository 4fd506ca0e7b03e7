// Stand-in for part of the in-house com.webi framework, written from the library's calls only.
package com.webi.security;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The logged-in user kept in the HttpSession: login name, password, a property map of the user's
 * record (e.g. "userID", "fullName", "fkMainEntityID" as Long) and the codes of the user's groups.
 */
public class WebiUser implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;
    private final String password;
    private final HashMap<String, Object> userInfo;
    private final HashSet<String> groups;

    /** userInfo and groups are copied; either may be null. */
    public WebiUser(String name, String password, Map<String, ?> userInfo, Collection<String> groups) {
        this.name = name;
        this.password = password;
        this.userInfo = userInfo == null ? new HashMap<>() : new HashMap<>(userInfo);
        this.groups = groups == null ? new HashSet<>() : new HashSet<>(groups);
    }

    /** The login user id. */
    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    /** The user property stored under key, or null. */
    public Object getUserInfo(String key) {
        return userInfo.get(key);
    }

    public boolean isMemberOf(GroupWrapper group) {
        return group != null && groups.contains(group.getName());
    }
}
