/*
 * Holds one outgoing HL7 message record: a long key, structure and version text, provider,
 * facility and software ids, a raw message and an HL7 message text, a separate presence flag,
 * saved and processed timestamps, an accession number, patient name and birth date, and a
 * review-hold flag. Each setter stores its argument unchanged and each getter returns it. No
 * method derives one field from another, so callers must keep related fields in step.
 */
package com.mm2.common.dbclasses;

import com.webi.util.Timestamps;

import java.io.Serializable;

public class HL7Outbound implements Serializable {

    private static final long serialVersionUID = 3466544025673758929L;

    private long pkHL7Outbound;
    private String msgStructure;
    private String msgVersion;
    private String providerid;
    private String facilityid;
    private String softwareName;
    private String softwareVersion;
    /**
     * rawMessage and hl7Message are independent fields. Setting one never changes the other.
     */
    private String rawMessage;
    private String hl7Message;
    /**
     * A String rather than a boolean, and not computed from hl7Message. Setting hl7Message leaves
     * this value as it was, so it can contradict the message field.
     */
    private String hasHL7Message;
    private Timestamps savedTS;
    /**
     * Starts null. Nothing checks it against savedTS, so it can be set without a saved time or
     * hold an earlier one.
     */
    private Timestamps processedTS;
    private String accessionNum;
    private String patientName;
    private String patientDOB;
    /**
     * Stored as free text. No code here reads it to block or allow any step.
     */
    private String holdForReview;

    public HL7Outbound() {
    }

    public void setPkHL7Outbound(long pkHL7Outbound) {
        this.pkHL7Outbound = pkHL7Outbound;
    }

    public long getPkHL7Outbound() {
        return pkHL7Outbound;
    }

    public void setMsgStructure(String msgStructure) {
        this.msgStructure = msgStructure;
    }

    public String getMsgStructure() {
        return msgStructure;
    }

    public void setMsgVersion(String msgVersion) {
        this.msgVersion = msgVersion;
    }

    public String getMsgVersion() {
        return msgVersion;
    }

    public void setProviderid(String providerid) {
        this.providerid = providerid;
    }

    public String getProviderid() {
        return providerid;
    }

    public void setFacilityid(String facilityid) {
        this.facilityid = facilityid;
    }

    public String getFacilityid() {
        return facilityid;
    }

    public void setSoftwareName(String softwareName) {
        this.softwareName = softwareName;
    }

    public String getSoftwareName() {
        return softwareName;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setRawMessage(String rawMessage) {
        this.rawMessage = rawMessage;
    }

    public String getRawMessage() {
        return rawMessage;
    }

    public void setHl7Message(String hl7Message) {
        this.hl7Message = hl7Message;
    }

    public String getHl7Message() {
        return hl7Message;
    }

    public void setHasHL7Message(String hasHL7Message) {
        this.hasHL7Message = hasHL7Message;
    }

    public String getHasHL7Message() {
        return hasHL7Message;
    }

    public void setSavedTS(Timestamps savedTS) {
        this.savedTS = savedTS;
    }

    public Timestamps getSavedTS() {
        return savedTS;
    }

    public void setProcessedTS(Timestamps processedTS) {
        this.processedTS = processedTS;
    }

    public Timestamps getProcessedTS() {
        return processedTS;
    }

    public void setAccessionNum(String accessionNum) {
        this.accessionNum = accessionNum;
    }

    public String getAccessionNum() {
        return accessionNum;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientDOB(String patientDOB) {
        this.patientDOB = patientDOB;
    }

    public String getPatientDOB() {
        return patientDOB;
    }

    public void setHoldForReview(String holdForReview) {
        this.holdForReview = holdForReview;
    }

    public String getHoldForReview() {
        return holdForReview;
    }
}
