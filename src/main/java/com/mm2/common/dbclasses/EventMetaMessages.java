/*
 * Carries one record as a serializable bean of fourteen long ids, one string and two Timestamps.
 * Each field has a getter and a setter that store or return the value with no checks. A long left
 * unset reads 0, which this class does not tell apart from an id of 0, and the string and
 * Timestamps read null until set. Several fields end in lowercase "id" while their accessors end
 * in "Id", so callers go by the accessor names as spelled.
 */
package com.mm2.common.dbclasses;

import com.webi.util.Timestamps;

import java.io.Serializable;

/**
 * A class defining the data object //Eventmetamessages
 * 
 */
public class EventMetaMessages implements Serializable {

	// Fields

	private static final long serialVersionUID = 7726334199742427356L;
	private long pkEventMetaMessage;
	private long messageId;
	private long examId;
	private long patientId;
	private long facilityId;
	private long techId;
	private long claimId;
	private long referId;
	private long providerId;
	private long radGroupid; 
	private long ansServiceid;
	private long radiologistid; 
	private long dispatchRegionid;
	/**
	 * The class gives this long and the string below no fixed role; it only stores and returns
	 * them.
	 */
	private long otherLongInfo;
	private String otherStringInfo;
	/**
	 * Setters keep the caller's Timestamps reference rather than a copy, so both sides share one
	 * object.
	 */
	private Timestamps savedTS;
	private Timestamps processedTS;

	public long getClaimId() {
		return claimId;
	}
	public void setClaimId(long claimid) {
		this.claimId = claimid;
	}
	public long getExamId() {
		return examId;
	}
	public void setExamId(long examid) {
		this.examId = examid;
	}
	public long getFacilityId() {
		return facilityId;
	}
	public void setFacilityId(long facilityid) {
		this.facilityId = facilityid;
	}
	/**
	 * @return the messageId
	 */
	public long getMessageId() {
		return messageId;
	}
	/**
	 * @param messageId the messageId to set
	 */
	public void setMessageId(long messageId) {
		this.messageId = messageId;
	}
	public long getPatientId() {
		return patientId;
	}
	/**
	 * This setter ends in lowercase "id" while the getter ends in "Id". Under JavaBeans naming the
	 * two describe different properties, "patientId" read-only and "patientid" write-only, so
	 * tools that pair accessors by name will not match them.
	 */
	public void setPatientid(long patientid) {
		this.patientId = patientid;
	}
	/**
	 * @return the pkEventMetaMessage
	 */
	public long getPkEventMetaMessage() {
		return pkEventMetaMessage;
	}
	/**
	 * @param pkEventMetaMessage the pkEventMetaMessage to set
	 */
	public void setPkEventMetaMessage(long pkEventMetaMessage) {
		this.pkEventMetaMessage = pkEventMetaMessage;
	}
	/**
	 * @return the processedTS
	 */
	public Timestamps getProcessedTS() {
		return processedTS;
	}
	/**
	 * @param processedTS the processedTS to set
	 */
	public void setProcessedTS(Timestamps processedTS) {
		this.processedTS = processedTS;
	}
	public long getProviderId() {
		return providerId;
	}
	public void setProviderId(long providerid) {
		this.providerId = providerid;
	}
	public long getReferId() {
		return referId;
	}
	public void setReferId(long referid) {
		this.referId = referid;
	}
	/**
	 * @return the savedTS
	 */
	public Timestamps getSavedTS() {
		return savedTS;
	}
	/**
	 * @param savedTS the savedTS to set
	 */
	public void setSavedTS(Timestamps savedTS) {
		this.savedTS = savedTS;
	}
	public long getTechId() {
		return techId;
	}
	public void setTechId(long techid) {
		this.techId = techid;
	}
	public long getRadGroupId() {
		// Returns the field radGroupid. The accessor names capitalize "Id" though the field does
		// not, and the same holds for the three fields handled below.
		return radGroupid;
	}
	public void setRadGroupId(long radGroupid) {
		this.radGroupid = radGroupid;
	}
	public long getAnsServiceId() {
		return ansServiceid;
	}
	public void setAnsServiceId(long ansServiceid) {
		this.ansServiceid = ansServiceid;
	}
	public void setRadiologistId(long radiologistid) {
		this.radiologistid = radiologistid;
	}
	public long getRadiologistId() {
		return radiologistid;
	}
	public void setDispatchRegionId(long dispatchRegionid) {
		this.dispatchRegionid = dispatchRegionid;
	}
	public long getDispatchRegionId() {
		return dispatchRegionid;
	}
	/**
	 * @param otherLongInfo the otherLongInfo to set
	 */
	public void setOtherLongInfo(long otherLongInfo) {
		this.otherLongInfo = otherLongInfo;
	}
	/**
	 * @return the otherLongInfo
	 */
	public long getOtherLongInfo() {
		return otherLongInfo;
	}
	/**
	 * @param otherStringInfo the otherStringInfo to set
	 */
	public void setOtherStringInfo(String otherStringInfo) {
		this.otherStringInfo = otherStringInfo;
	}
	/**
	 * @return the otherStringInfo
	 */
	public String getOtherStringInfo() {
		return otherStringInfo;
	}

}
