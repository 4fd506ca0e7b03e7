/*
 * Extends the exam record with display fields for a technician's exam list: dispatch region,
 * physician, facility and patient text, two counts, and optional references to full Patients,
 * Facilities, Technicians and ReferringPhysicians rows. The fields are plain holders filled by
 * whatever loads the list, and no setter touches any other field. The one derived value is
 * getUIStudyDueTS, which formats the inherited study due timestamp in the configured company time
 * zone. Text fields start as "", the counts and region key as 0 and the four row references as
 * null, so readers get empty text rather than null until something is set.
 */
package com.mm2.common.base.beans;

import com.mm2.common.dbclasses.Exams;
import com.mm2.common.dbclasses.Facilities;
import com.mm2.common.dbclasses.Patients;
import com.mm2.common.dbclasses.ReferringPhysicians;
import com.mm2.common.dbclasses.Technicians;
import com.webi.framework.AppProperties;

/**
 *
 * Beans used for enhanced technician exams display
 * 
 */
public class TechExamPlaced extends Exams {

    private static final long serialVersionUID = -7387529273581379416L;
    /**
     * Region key defaults to 0 until the loader sets it.
     */
    private long pkDispatchRegion = 0;
    private String dispatchRegionName = "";
    private String physicianName = "";
    private String facilityName = "";
    private String patientName = "";
    private String dob = "";
    private String SSNum = "";
    private String roomNum = "";
    private String patientComments = "";
    private String homePatientAddress = "";
    /**
     * Both counts are long and start at 0, so an exam with no matching rows reads as 0, not null.
     */
    private long rpcount =  0;
    private long inscount = 0;

    //fields we need from table
    private Patients patient = null;
    /**
     * These row references stay null unless the loader sets them, so callers must check before
     * dereferencing.
     */
    private Facilities facility = null;
    private Technicians technician = null;
    private ReferringPhysicians refer = null;





    /**
     * Leaves every field at its declared default.
     */
    public TechExamPlaced() {
    }

    public Patients getPatient() {
        return patient;
    }

    public void setPatient(Patients patient) {
        this.patient = patient;
    }

    public Facilities getFacility() {
        return facility;
    }

    public void setFacility(Facilities facility) {
        this.facility = facility;
    }

    public Technicians getTechnician() {
        return technician;
    }

    public void setTechnician(Technicians technician) {
        this.technician = technician;
    }

    public ReferringPhysicians getRefer() {
        return refer;
    }

    public void setRefer(ReferringPhysicians refer) {
        this.refer = refer;
    }

    public long getPkDispatchRegion() {
        return pkDispatchRegion;
    }

    public void setPkDispatchRegion(long pkDispatchRegion) {
        this.pkDispatchRegion = pkDispatchRegion;
    }

    public String getDispatchRegionName() {
        return dispatchRegionName;
    }

    public void setDispatchRegionName(String dispatchRegionName) {
        this.dispatchRegionName = dispatchRegionName;
    }

    public String getPhysicianName() {
        return physicianName;
    }

    public void setPhysicianName(String physicianName) {
        this.physicianName = physicianName;
    }

    public String getFacilityName() {
        return facilityName;
    }

    public void setFacilityName(String facilityName) {
        this.facilityName = facilityName;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getSSNum() {
        return SSNum;
    }

    public void setSSNum(String SSNum) {
        this.SSNum = SSNum;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public String getPatientComments() {
        return patientComments;
    }

    public void setPatientComments(String patientComments) {
        this.patientComments = patientComments;
    }

    public String getHomePatientAddress() {
        return homePatientAddress;
    }

    public void setHomePatientAddress(String homePatientAddress) {
        this.homePatientAddress = homePatientAddress;
    }

    public long getRpcount() {
        return rpcount;
    }

    public void setRpcount(long rpcount) {
        this.rpcount = rpcount;
    }

    public long getInscount() {
        return inscount;
    }

    public void setInscount(long inscount) {
        this.inscount = inscount;
    }

    /**
     * Returns "" when the inherited study due timestamp is null, otherwise its UI text rendered in
     * the zone named by the "company_tz" application property.
     */
    public String getUIStudyDueTS() {
        String retTime = "";
        AppProperties appProps = AppProperties.getAppProperties();
        // The property is read on every call, so a changed setting takes effect without rebuilding
        // the bean.
        String timeZone = (String) appProps.getProperty("company_tz");
        if (getStudyDueTS() != null) {
            // The zone is applied to the object returned by getStudyDueTS just before
            // getUITimestamp formats it, which is what makes the text come out in company time.
            getStudyDueTS().setBaseTimeZone(timeZone);
            retTime = getStudyDueTS().getUITimestamp();
        }
        return retTime;
    }

}
