/*
 * Holds one clinician user account as a mutable, serializable bean of plain getter/setter pairs.
 * It has the same fields as CorpFacilityUsers, but the two types are unrelated, so one cannot
 * stand in for the other without copying each field. No method validates, hashes or derives
 * anything, so each getter returns exactly the last value given to its setter.
 */
package com.mm2.common.dbclasses;

import com.webi.util.Dates;

import java.io.Serializable;

public class ClinicianUsers implements Serializable {
    private static final long serialVersionUID = 2104177737217105557L;
    private long pkUserID;
    private long fkMainEntityID;
    private String userID;
    private String groups;
    private String password;
    private String statusFlag;
    private String lastName;
    private String firstName;
    /**
     * Both pin fields are strings. The expiry is not a date type, so no date comparison happens
     * here.
     */
    private String pin;
    private String pinExpire;
    /**
     * Null until set. Setting it has no effect on any other field.
     */
    private Dates lastLogin;

    public ClinicianUsers() {
    }

    public void setPkUserID(long value) {
        this.pkUserID = value;
    }

    public long getPkUserID() {
        return this.pkUserID;
    }

    public void setFkMainEntityID(long value) {
        this.fkMainEntityID = value;
    }

    public long getFkMainEntityID() {
        return this.fkMainEntityID;
    }

    public void setUserID(String value) {
        this.userID = value;
    }

    public String getUserID() {
        return this.userID;
    }

    public void setGroups(String value) {
        this.groups = value;
    }

    public String getGroups() {
        return this.groups;
    }

    public void setPassword(String value) {
        this.password = value;
    }

    public String getPassword() {
        return this.password;
    }

    public void setStatusFlag(String value) {
        this.statusFlag = value;
    }

    public String getStatusFlag() {
        return this.statusFlag;
    }

    public void setLastName(String value) {
        this.lastName = value;
    }

    public String getLastName() {
        return this.lastName;
    }

    public void setFirstName(String value) {
        this.firstName = value;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public void setPin(String value) {
        this.pin = value;
    }

    public String getPin() {
        return this.pin;
    }

    public void setPinExpire(String value) {
        this.pinExpire = value;
    }

    public String getPinExpire() {
        return this.pinExpire;
    }

    public void setLastLogin(Dates value) {
        this.lastLogin = value;
    }

    public Dates getLastLogin() {
        return this.lastLogin;
    }
}
