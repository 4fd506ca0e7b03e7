/*
 * Holds one user account record with the same ten fields as FacilityUsers, except the last-login
 * date: ids, user id, groups, password, status flag, names, pin and pin expiry. Each field has a
 * plain setter and getter that store and return the value unchanged. The two classes share no base
 * type, so a change to one does not carry over to the other.
 */
package com.mm2.common.dbclasses;

import java.io.Serializable;

public class ILinkHL7Users implements Serializable {

    private static final long serialVersionUID = -2633322258062995256L;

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
     * Kept as text, never parsed, so an expiry value here has no effect inside this class.
     */
    private String pinExpire;

    /**
     * Sets nothing, so both ids read 0 and every String reads null until set.
     */
    public ILinkHL7Users() {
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
}
