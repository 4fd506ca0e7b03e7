/*
 * Holds one exam record as plain mutable state for passing between layers: a long key, several
 * long ids, text fields, int counts, scheduling values of the Dates and Times types, a set of
 * Timestamps and a hold flag. Callers fill it through the setters in any order and read it back
 * through the getters. No method reads another field or checks a value, so nothing keeps related
 * fields consistent. The no-argument constructor gives two text fields an empty-string start; the
 * other fields keep Java defaults until set. It implements Serializable, so its non-transient
 * fields travel with a serialized instance.
 */
package com.mm2.common.dbclasses;

import com.webi.util.Dates;
import com.webi.util.Times;
import com.webi.util.Timestamps;

import java.io.Serializable;

public class Exams implements Serializable {

    /**
     * Fixed so the serialized form keeps matching across recompiles. Changing it makes instances
     * serialized before the change fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = -6964511439297272852L;

    /**
     * A long defaults to 0, so an instance whose setPkExam was never called reports 0 here.
     */
    private long pkExam;

    /**
     * Each long id field, here and at fkFacility and refBatchNum, reads 0 until its setter runs.
     * The setters accept any value, including negatives.
     */
    private long fkPatient;
    private long fkTechnician;
    private long fkReviewEntityID;
    private long fkTranscriberEntityID;
    private long fkReferringPhysician;
    /**
     * String fields start null, except techDispatchedBy and priorAuthorization, which the
     * constructor sets. A caller that reads one of them before it is set gets null.
     */
    private String modality;
    private String examRequested;
    private String reasonOrdered;
    /**
     * The scheduled date and the scheduled time live in separate fields, scheduleServiceDate and
     * scheduleServiceTime. Setting one never touches the other, so either can be null while the
     * other holds a value.
     */
    private Dates scheduleServiceDate;
    private String servicePriority;
    private String procedureType;
    /**
     * The int counts here and at cptCountProvider, cptCountRadiologist, imageViews and
     * imageRetakes start at 0. They are stored as given, with no range check.
     */
    private int numPatientSeen;
    private String orderPersonName;
    /**
     * Every Timestamps field starts null. The class enforces no order among them, so
     * orderCompleteTS may be set with no orderTS, or hold an earlier value than orderTS.
     */
    private Timestamps orderTS;
    private Timestamps orderAssignedTS;
    private Timestamps orderCompleteTS;
    private String resultsPhonedToNumber;
    private String techConfirmed;
    private String jobProgress;
    private String examComments;
    /**
     * Stored as a plain int, and this class does no bit operations on it.
     */
    private int moduleMask;
    private int cptCountProvider;
    private int cptCountRadiologist;
    private String techComments;
    private String orderTakenBy;
    private String orderedOnLine;
    private Timestamps studyDueTS;
    private String studyUID;
    private String origOrder;
    private long fkFacility;
    private long refBatchNum;
    private String refSignedFlag;
    private String refTimes;
    private String autoFaxNumber;
    private String practitioner;
    private Times scheduleServiceTime;
    private int imageViews;
    private int imageRetakes;
    private String retakeReason;
    private String emrOrderid;
    private String medNecessity;
    private String emrSanityError;
    private Timestamps techArriveTS;
    private String techDispatchedBy;
    private String priorAuthorization;
    /**
     * Starts false until setOnHold(true) is called.
     */
    private boolean onHold;
    private Timestamps roomEnterTS;
    private Timestamps roomExitTS;
    
    /**
     * Only techDispatchedBy and priorAuthorization are set here, so their getters return "" on a
     * fresh instance instead of null. Passing null to either setter later brings back a null
     * result.
     */
    public Exams() {
        super();
        this.techDispatchedBy = "";
        this.priorAuthorization = "";
    }

    public void setPkExam(long pkExam) {
        this.pkExam = pkExam;
    }

    public long getPkExam() {
        return pkExam;
    }

    public void setFkPatient(long fkPatient) {
        this.fkPatient = fkPatient;
    }

    public long getFkPatient() {
        return fkPatient;
    }

    public void setFkTechnician(long fkTechnician) {
        this.fkTechnician = fkTechnician;
    }

    public long getFkTechnician() {
        return fkTechnician;
    }

    public void setFkReviewEntityID(long fkReviewEntityID) {
        this.fkReviewEntityID = fkReviewEntityID;
    }

    public long getFkReviewEntityID() {
        return fkReviewEntityID;
    }

    public void setFkTranscriberEntityID(long fkTranscriberEntityID) {
        this.fkTranscriberEntityID = fkTranscriberEntityID;
    }

    public long getFkTranscriberEntityID() {
        return fkTranscriberEntityID;
    }

    public void setFkReferringPhysician(long fkReferringPhysician) {
        this.fkReferringPhysician = fkReferringPhysician;
    }

    public long getFkReferringPhysician() {
        return fkReferringPhysician;
    }

    public void setModality(String modality) {
        this.modality = modality;
    }

    public String getModality() {
        return modality;
    }

    public void setExamRequested(String examRequested) {
        this.examRequested = examRequested;
    }

    public String getExamRequested() {
        return examRequested;
    }

    public void setReasonOrdered(String reasonOrdered) {
        this.reasonOrdered = reasonOrdered;
    }

    public String getReasonOrdered() {
        return reasonOrdered;
    }

    /**
     * The setters keep the caller's reference as given, without copying it. The getter then
     * returns that same object, so a later change to it through the caller's reference shows up
     * here too.
     */
    public void setScheduleServiceDate(Dates scheduleServiceDate) {
        this.scheduleServiceDate = scheduleServiceDate;
    }

    public Dates getScheduleServiceDate() {
        return scheduleServiceDate;
    }

    public void setServicePriority(String servicePriority) {
        this.servicePriority = servicePriority;
    }

    public String getServicePriority() {
        return servicePriority;
    }

    public void setProcedureType(String procedureType) {
        this.procedureType = procedureType;
    }

    public String getProcedureType() {
        return procedureType;
    }

    public void setNumPatientSeen(int numPatientSeen) {
        this.numPatientSeen = numPatientSeen;
    }

    public int getNumPatientSeen() {
        return numPatientSeen;
    }

    public void setOrderPersonName(String orderPersonName) {
        this.orderPersonName = orderPersonName;
    }

    public String getOrderPersonName() {
        return orderPersonName;
    }

    public void setOrderTS(Timestamps orderTS) {
        this.orderTS = orderTS;
    }

    public Timestamps getOrderTS() {
        return orderTS;
    }

    public void setOrderAssignedTS(Timestamps orderAssignedTS) {
        this.orderAssignedTS = orderAssignedTS;
    }

    public Timestamps getOrderAssignedTS() {
        return orderAssignedTS;
    }

    public void setOrderCompleteTS(Timestamps orderCompleteTS) {
        this.orderCompleteTS = orderCompleteTS;
    }

    public Timestamps getOrderCompleteTS() {
        return orderCompleteTS;
    }

    public void setResultsPhonedToNumber(String resultsPhonedToNumber) {
        this.resultsPhonedToNumber = resultsPhonedToNumber;
    }

    public String getResultsPhonedToNumber() {
        return resultsPhonedToNumber;
    }

    public void setTechConfirmed(String techConfirmed) {
        this.techConfirmed = techConfirmed;
    }

    public String getTechConfirmed() {
        return techConfirmed;
    }

    public void setJobProgress(String jobProgress) {
        this.jobProgress = jobProgress;
    }

    public String getJobProgress() {
        return jobProgress;
    }

    public void setExamComments(String examComments) {
        this.examComments = examComments;
    }

    public String getExamComments() {
        return examComments;
    }

    public void setModuleMask(int moduleMask) {
        this.moduleMask = moduleMask;
    }

    public int getModuleMask() {
        return moduleMask;
    }

    public void setCptCountProvider(int cptCountProvider) {
        this.cptCountProvider = cptCountProvider;
    }

    public int getCptCountProvider() {
        return cptCountProvider;
    }

    public void setCptCountRadiologist(int cptCountRadiologist) {
        this.cptCountRadiologist = cptCountRadiologist;
    }

    public int getCptCountRadiologist() {
        return cptCountRadiologist;
    }

    public void setTechComments(String techComments) {
        this.techComments = techComments;
    }

    public String getTechComments() {
        return techComments;
    }

    public void setOrderTakenBy(String orderTakenBy) {
        this.orderTakenBy = orderTakenBy;
    }

    public String getOrderTakenBy() {
        return orderTakenBy;
    }

    public void setOrderedOnLine(String orderedOnLine) {
        this.orderedOnLine = orderedOnLine;
    }

    public String getOrderedOnLine() {
        return orderedOnLine;
    }

    public void setStudyDueTS(Timestamps studyDueTS) {
        this.studyDueTS = studyDueTS;
    }

    public Timestamps getStudyDueTS() {
        return studyDueTS;
    }

    public void setStudyUID(String studyUID) {
        this.studyUID = studyUID;
    }

    public String getStudyUID() {
        return studyUID;
    }

    public void setOrigOrder(String origOrder) {
        this.origOrder = origOrder;
    }

    public String getOrigOrder() {
        return origOrder;
    }

    public void setFkFacility(long fkFacility) {
        this.fkFacility = fkFacility;
    }

    public long getFkFacility() {
        return fkFacility;
    }

    public void setRefBatchNum(long refBatchNum) {
        this.refBatchNum = refBatchNum;
    }

    public long getRefBatchNum() {
        return refBatchNum;
    }

    public void setRefSignedFlag(String refSignedFlag) {
        this.refSignedFlag = refSignedFlag;
    }

    public String getRefSignedFlag() {
        return refSignedFlag;
    }

    public void setRefTimes(String refTimes) {
        this.refTimes = refTimes;
    }

    public String getRefTimes() {
        return refTimes;
    }

    public void setAutoFaxNumber(String autoFaxNumber) {
        this.autoFaxNumber = autoFaxNumber;
    }

    public String getAutoFaxNumber() {
        return autoFaxNumber;
    }

    public void setPractitioner(String practitioner) {
        this.practitioner = practitioner;
    }

    public String getPractitioner() {
        return practitioner;
    }

    public void setScheduleServiceTime(Times scheduleServiceTime) {
        this.scheduleServiceTime = scheduleServiceTime;
    }

    public Times getScheduleServiceTime() {
        return scheduleServiceTime;
    }

    public void setImageViews(int imageViews) {
        this.imageViews = imageViews;
    }

    public int getImageViews() {
        return imageViews;
    }

    public void setImageRetakes(int imageRetakes) {
        this.imageRetakes = imageRetakes;
    }

    public int getImageRetakes() {
        return imageRetakes;
    }

    public void setRetakeReason(String retakeReason) {
        this.retakeReason = retakeReason;
    }

    public String getRetakeReason() {
        return retakeReason;
    }

    public void setEmrOrderid(String emrOrderid) {
        this.emrOrderid = emrOrderid;
    }

    public String getEmrOrderid() {
        return emrOrderid;
    }

    public void setMedNecessity(String medNecessity) {
        this.medNecessity = medNecessity;
    }

    public String getMedNecessity() {
        return medNecessity;
    }

    public void setEmrSanityError(String emrSanityError) {
        this.emrSanityError = emrSanityError;
    }

    public String getEmrSanityError() {
        return emrSanityError;
    }

    public void setTechArriveTS(Timestamps techArriveTS) {
        this.techArriveTS = techArriveTS;
    }

    public Timestamps getTechArriveTS() {
        return techArriveTS;
    }

    public String getTechDispatchedBy() {
        return techDispatchedBy;
    }

    public void setTechDispatchedBy(String techDispatchedBy) {
        this.techDispatchedBy = techDispatchedBy;
    }

    public String getPriorAuthorization() {
        return priorAuthorization;
    }

    public void setPriorAuthorization(String priorAuthorization) {
        this.priorAuthorization = priorAuthorization;
    }

    /**
     * The is-prefix follows the JavaBeans rule for boolean getters, so bean introspection reports
     * a property named onHold.
     */
    public boolean isOnHold() {
        return onHold;
    }

    public void setOnHold(boolean onHold) {
        this.onHold = onHold;
    }

    /**
     * Nothing compares this value with roomExitTS, so an exit time may be set before an entry time
     * or without one.
     */
    public void setRoomEnterTS(Timestamps roomEnterTS) {
        this.roomEnterTS = roomEnterTS;
    }

    public Timestamps getRoomEnterTS() {
        return roomEnterTS;
    }

    public void setRoomExitTS(Timestamps roomExitTS) {
        this.roomExitTS = roomExitTS;
    }

    public Timestamps getRoomExitTS() {
        return roomExitTS;
    }
}
