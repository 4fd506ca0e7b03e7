/*
 * Holds one user account record: a long key, a long entity id, a text user id, the groups, the
 * password, a status flag, the names, a pin with its expiry text, and a last-login date. Each
 * field has a matching setter and getter that store and return the value as given, with no
 * validation, trimming or conversion. The class implements Serializable, with a fixed
 * serialVersionUID.
 */
package com.mm2.common.dbclasses;

import com.webi.util.Dates;

import java.io.Serializable;

public class FacilityUsers implements Serializable {

    private static final long serialVersionUID = 7025533239660512033L;

    /**
     * Both long ids read 0 until set. The empty constructor leaves every String and lastLogin
     * null.
     */
    private long pkUserID;
    private long fkMainEntityID;
    private String userID;
    private String groups;
    private String password;
    private String statusFlag;
    private String lastName;
    private String firstName;
    private String pin;
    /**
     * The expiry is kept as a String. This class never parses it or compares it with any date.
     */
    private String pinExpire;
    /**
     * Null until setLastLogin is called. The setter keeps the caller's Dates reference without
     * copying it.
     */
    private Dates lastLogin;

    public FacilityUsers() {
    }

    public void setPkUserID(long pkUserID) {
        this.pkUserID = pkUserID;
    }

    public long getPkUserID() {
        return pkUserID;
    }

    public void setFkMainEntityID(long fkMainEntityID) {
        this.fkMainEntityID = fkMainEntityID;
    }

    public long getFkMainEntityID() {
        return fkMainEntityID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }

    public void setGroups(String groups) {
        this.groups = groups;
    }

    public String getGroups() {
        return groups;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void setStatusFlag(String statusFlag) {
        this.statusFlag = statusFlag;
    }

    public String getStatusFlag() {
        return statusFlag;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getPin() {
        return pin;
    }

    public void setPinExpire(String pinExpire) {
        this.pinExpire = pinExpire;
    }

    public String getPinExpire() {
        return pinExpire;
    }

    public void setLastLogin(Dates lastLogin) {
        this.lastLogin = lastLogin;
    }

    public Dates getLastLogin() {
        return lastLogin;
    }

}
