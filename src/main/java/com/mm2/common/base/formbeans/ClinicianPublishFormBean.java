package com.mm2.common.base.formbeans;

import com.mm2.common.dbclasses.ClinicianGroups;
import com.webi.framework.BadDataException;
import com.webi.framework.IFormBean;

/**
 * A clinician group joined with its ClinicianPatientXref row: the groups a patient is published
 * to (SELECT ClinicianGroups.*, ClinicianPatientXref.* ... WHERE fkPatient=?).
 */
public class ClinicianPublishFormBean extends ClinicianGroups implements IFormBean {

    private static final long serialVersionUID = 7653507098585928485L;

    private long pkClinicianPatientXref;
    private long fkClinicianGroup;
    private long fkPatient;

    public ClinicianPublishFormBean() {
    }

    public void setPkClinicianPatientXref(long pkClinicianPatientXref) {
        this.pkClinicianPatientXref = pkClinicianPatientXref;
    }

    public long getPkClinicianPatientXref() {
        return pkClinicianPatientXref;
    }

    public void setFkClinicianGroup(long fkClinicianGroup) {
        this.fkClinicianGroup = fkClinicianGroup;
    }

    public long getFkClinicianGroup() {
        return fkClinicianGroup;
    }

    public void setFkPatient(long fkPatient) {
        this.fkPatient = fkPatient;
    }

    public long getFkPatient() {
        return fkPatient;
    }

    /**
     * Accepts every submission. Nothing in the callers implies a rule: the bean is only used as
     * the row class of the patient's group list, and a group key of -1 is a legal link value.
     */
    @Override
    public void validateData() throws BadDataException {
    }

}
