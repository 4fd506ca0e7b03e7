/*
 * Carries one clinician group, together with a name, a status and a review flag held in the
 * emr-prefixed fields, through plain getter/setter pairs with no validation. The emr fields are
 * stored independently of fkEmr. Changing that id does not refresh them, so keeping them
 * consistent is up to the caller.
 */
package com.mm2.common.dbclasses;

import java.io.Serializable;

public class ClinicianGroups implements Serializable {
    private static final long serialVersionUID = 5029447575847645414L;
    private long pkClinicianGroup;
    private String name;
    /**
     * Flags are free-form strings. Any value, including null, is accepted by the setters.
     */
    private String statusFlag;
    private long fkEmr;
    private String emrName;
    private String emrStatusFlag;
    private String emrHoldForReview;

    public ClinicianGroups() {
    }

    public void setPkClinicianGroup(long value) {
        this.pkClinicianGroup = value;
    }

    public long getPkClinicianGroup() {
        return this.pkClinicianGroup;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getName() {
        return this.name;
    }

    public void setStatusFlag(String value) {
        this.statusFlag = value;
    }

    public String getStatusFlag() {
        return this.statusFlag;
    }

    public void setFkEmr(long value) {
        this.fkEmr = value;
    }

    public long getFkEmr() {
        return this.fkEmr;
    }

    public void setEmrName(String value) {
        this.emrName = value;
    }

    public String getEmrName() {
        return this.emrName;
    }

    public void setEmrStatusFlag(String value) {
        this.emrStatusFlag = value;
    }

    public String getEmrStatusFlag() {
        return this.emrStatusFlag;
    }

    public void setEmrHoldForReview(String value) {
        this.emrHoldForReview = value;
    }

    public String getEmrHoldForReview() {
        return this.emrHoldForReview;
    }
}
