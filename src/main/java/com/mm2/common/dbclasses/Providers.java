package com.mm2.common.dbclasses;

import java.io.Serializable;

/**
 * Serializable row of the Providers table. The row with pkProvider = -1 is the company itself
 * (its due-hour settings drive study due times); the other rows are radiology ("reviewdoctor")
 * and transcription groups. Strings start "", numbers 0. No setter validates.
 */
public class Providers implements Serializable {

    private static final long serialVersionUID = 3471902816696921513L;

    private long pkProvider;
    private String name = "";
    /**
     * Role list, e.g. containing "reviewdoctor" or "transcription".
     */
    private String groups = "";
    /**
     * "A" active.
     */
    private String status = "";
    /**
     * Default transcription / radiology group markers; only used to sort lists (ORDER BY ... desc).
     */
    private String defaultTG = "";
    private String defaultRG = "";
    private String phone = "";
    private String fax = "";
    private String contactEmail = "";
    /**
     * Hours from service to study due, per priority (A = stat, B = asap, other = routine).
     */
    private int statDue;
    private int asapDue;
    private int routineDue;
    /**
     * XML read by xmlclasses.RadiologyCompanyInfo.restoreFromXML.
     */
    private String radiologyInfo = "";
    /**
     * "Y" when reports of this radiology group may be auto-faxed.
     */
    private String radAutoFaxFlag = "";

    public Providers() {
    }

    public void setPkProvider(long pkProvider) {
        this.pkProvider = pkProvider;
    }

    public long getPkProvider() {
        return pkProvider;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setGroups(String groups) {
        this.groups = groups;
    }

    public String getGroups() {
        return groups;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setDefaultTG(String defaultTG) {
        this.defaultTG = defaultTG;
    }

    public String getDefaultTG() {
        return defaultTG;
    }

    public void setDefaultRG(String defaultRG) {
        this.defaultRG = defaultRG;
    }

    public String getDefaultRG() {
        return defaultRG;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getFax() {
        return fax;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setStatDue(int statDue) {
        this.statDue = statDue;
    }

    public int getStatDue() {
        return statDue;
    }

    public void setAsapDue(int asapDue) {
        this.asapDue = asapDue;
    }

    public int getAsapDue() {
        return asapDue;
    }

    public void setRoutineDue(int routineDue) {
        this.routineDue = routineDue;
    }

    public int getRoutineDue() {
        return routineDue;
    }

    public void setRadiologyInfo(String radiologyInfo) {
        this.radiologyInfo = radiologyInfo;
    }

    public String getRadiologyInfo() {
        return radiologyInfo;
    }

    public void setRadAutoFaxFlag(String radAutoFaxFlag) {
        this.radAutoFaxFlag = radAutoFaxFlag;
    }

    public String getRadAutoFaxFlag() {
        return radAutoFaxFlag;
    }

}
