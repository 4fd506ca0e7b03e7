/*
 * Holds a temporary clinician login in a mutable, serializable bean. It carries account fields
 * like those of ClinicianUsers, plus a patient id, a start time, an expiry value and details of
 * who assigned it and where it was sent. No method computes anything. In particular, the bean
 * never works out whether the login has expired from startTime and expiresIn. Callers that need
 * that must do the arithmetic themselves. Every setter stores its argument as given, with no
 * trimming or checks.
 */
package com.mm2.common.dbclasses;

import com.webi.util.Timestamps;

import java.io.Serializable;

public class ClinicianTempUsers implements Serializable {
    private static final long serialVersionUID = 8108510318743669612L;
    private long pkUserID;
    private long fkMainEntityID;
    private String userID;
    private String groups;
    /**
     * Held exactly as passed to the setter. The class applies no transformation to it.
     */
    private String password;
    private String statusFlag;
    private String lastName;
    private String firstName;
    private String publishingEntity;
    private long fkPatient;
    /**
     * Null until set. Serializing an instance needs this value to be serializable when it is
     * non-null.
     */
    private Timestamps startTime;
    /**
     * Plain int with no unit given in this class. It defaults to 0 and accepts negatives, and
     * nothing combines it with startTime here.
     */
    private int expiresIn;
    private String assignedByLastName;
    private String assignedByFirstName;
    /**
     * Stored as a free string. No address format is checked.
     */
    private String sentToEmailAddress;

    public ClinicianTempUsers() {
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

    public void setPublishingEntity(String value) {
        this.publishingEntity = value;
    }

    public String getPublishingEntity() {
        return this.publishingEntity;
    }

    public void setFkPatient(long value) {
        this.fkPatient = value;
    }

    public long getFkPatient() {
        return this.fkPatient;
    }

    public void setStartTime(Timestamps value) {
        this.startTime = value;
    }

    public Timestamps getStartTime() {
        return this.startTime;
    }

    public void setExpiresIn(int value) {
        this.expiresIn = value;
    }

    public int getExpiresIn() {
        return this.expiresIn;
    }

    public void setAssignedByLastName(String value) {
        this.assignedByLastName = value;
    }

    public String getAssignedByLastName() {
        return this.assignedByLastName;
    }

    public void setAssignedByFirstName(String value) {
        this.assignedByFirstName = value;
    }

    public String getAssignedByFirstName() {
        return this.assignedByFirstName;
    }

    public void setSentToEmailAddress(String value) {
        this.sentToEmailAddress = value;
    }

    public String getSentToEmailAddress() {
        return this.sentToEmailAddress;
    }
}
