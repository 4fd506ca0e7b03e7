package com.mm2.common.dbclasses;

import com.webi.util.Dates;

import java.io.Serializable;

/**
 * Serializable user row of ManageUsers, the user table used for account management
 * (last-login stamping, inactivation, duplicate-password checks). Same shape as the other user
 * rows (FacilityUsers, ProviderUsers, ...). password and pin are stored exactly as set.
 * Strings start "", keys 0, lastLogin null.
 */
public class ManageUsers implements Serializable {

    private static final long serialVersionUID = 6565640547167649506L;

    private long pkUserID;
    private long fkMainEntityID;
    private String userID = "";
    private String groups = "";
    private String password = "";
    private String statusFlag = "";
    private String lastName = "";
    private String firstName = "";
    private String pin = "";
    private String pinExpire = "";
    private Dates lastLogin;

    public ManageUsers() {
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
