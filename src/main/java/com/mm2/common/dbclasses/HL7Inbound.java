/*
 * Holds one received HL7 message record: a long key, message structure and version text, provider,
 * facility and software ids, the full message text, saved and processed timestamps, and patient
 * name and birth date. Every setter stores its argument as given and every getter returns it. The
 * class reads no part of the message, so the separate fields and messageHL7 can disagree unless
 * callers keep them in step.
 */
package com.mm2.common.dbclasses;

import com.webi.util.Timestamps;

import java.io.Serializable;

public class HL7Inbound implements Serializable {

    private static final long serialVersionUID = -2674869508478328762L;

    private long pkHL7Inbound;
    private String msgStructure;
    private String msgVersion;
    private String providerid;
    private String facilityid;
    private String softwareName;
    private String softwareVersion;
    /**
     * The whole message is held as one String, and this class does no parsing or segment
     * splitting.
     */
    private String messageHL7;
    /**
     * Both timestamps start null. Nothing requires processedTS to be later than savedTS, or to be
     * set only after it.
     */
    private Timestamps savedTS;
    private Timestamps processedTS;
    private String patientName;
    /**
     * The birth date is plain text, never parsed, so any format or an empty string is accepted.
     */
    private String patientDOB;

    public HL7Inbound() {
    }

    public void setPkHL7Inbound(long pkHL7Inbound) {
        this.pkHL7Inbound = pkHL7Inbound;
    }

    public long getPkHL7Inbound() {
        return pkHL7Inbound;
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

    public void setMessageHL7(String messageHL7) {
        this.messageHL7 = messageHL7;
    }

    public String getMessageHL7() {
        return messageHL7;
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


}
