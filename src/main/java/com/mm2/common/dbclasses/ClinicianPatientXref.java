/*
 * Links a clinician group id to a patient id under its own id, using three long fields with plain
 * accessors. All three default to 0, and nothing here stops the same pair from being held in two
 * objects.
 */
package com.mm2.common.dbclasses;

import java.io.Serializable;

public class ClinicianPatientXref implements Serializable {
    private static final long serialVersionUID = -1694754292562891733L;
    private long pkClinicianPatientXref;
    private long fkClinicianGroup;
    private long fkPatient;

    public ClinicianPatientXref() {
    }

    public void setPkClinicianPatientXref(long value) {
        this.pkClinicianPatientXref = value;
    }

    public long getPkClinicianPatientXref() {
        return this.pkClinicianPatientXref;
    }

    public void setFkClinicianGroup(long value) {
        this.fkClinicianGroup = value;
    }

    public long getFkClinicianGroup() {
        return this.fkClinicianGroup;
    }

    public void setFkPatient(long value) {
        this.fkPatient = value;
    }

    public long getFkPatient() {
        return this.fkPatient;
    }
}
