/*
 * Holds exam-document data together with schedule, order, patient, physician, facility and group
 * details. The fields are plain holders. getUIScheduleServiceDate, getUISavedTS and getUIDOB turn
 * the Dates and Timestamps fields into display strings. validateData performs no checks.
 */
package com.mm2.common.base.formbeans;

import com.mm2.common.dbclasses.ExamDocuments;
import com.webi.framework.AppProperties;
import com.webi.framework.BadDataException;
import com.webi.framework.IFormBean;
import com.webi.util.Dates;
import com.webi.util.Timestamps;

import java.io.Serializable;

public class EMRReviewFormBean extends ExamDocuments implements IFormBean, Serializable
{
	private static final long serialVersionUID = 2150943392889454599L;
	/**
	 * The Dates and Timestamps fields start as null, while most String fields start as "". The UI
	 * getters that format them therefore need these fields to be set first.
	 */
	private Dates scheduleServiceDate;
	private long fkReviewEntityID;
	private String uiScheduleServiceDate = "";
	private String reasonOrdered = "";
	private String procedureType;
	private String servicePriority = "";
	private long pkHL7Outbound;
	private Timestamps savedTS;
	private String accessionNum ="";
	private long pkPatient;
	private String patientName ="";
	private String lastName ="";
	private String firstName ="";
	private Dates dob;
	private String physicianName ="";
	private String facilityName ="";
	private String radGroupName = "";
	
	public EMRReviewFormBean()
	{
		super();
	}

	public void setScheduleServiceDate(Dates scheduleServiceDate) { this.scheduleServiceDate = scheduleServiceDate; }
	public Dates getScheduleServiceDate() { return this.scheduleServiceDate; }
	
	public void setUIScheduleServiceDate(String uiScheduleServiceDate) { this.uiScheduleServiceDate = uiScheduleServiceDate; }
	/**
	 * Formats scheduleServiceDate rather than returning the string stored by
	 * setUIScheduleServiceDate, so it throws NullPointerException if scheduleServiceDate was never
	 * set.
	 */
	public String getUIScheduleServiceDate() { return this.getScheduleServiceDate().getUIDate(); }
	
	public void setReasonOrdered(String reasonOrdered) { this.reasonOrdered = reasonOrdered; }
	public String getReasonOrdered() { return this.reasonOrdered; }
	
	public void setProcedureType(String procedureType) { this.procedureType = procedureType; }
	public String getProcedureType() { return this.procedureType; }
	
	public void setServicePriority(String servicePriority) { this.servicePriority = servicePriority; }
	public String getServicePriority() { return this.servicePriority; }
	
	public void setFkReviewEntityID(long fkReviewEntityID) { this.fkReviewEntityID = fkReviewEntityID; }
	public long getFkReviewEntityID() { return this.fkReviewEntityID; }
	
	public void setPkHL7Outbound(long pkHL7Outbound) { this.pkHL7Outbound = pkHL7Outbound; }
	public long getPkHL7Outbound() { return this.pkHL7Outbound; }
	
	public void setSavedTS(Timestamps savedTS) { this.savedTS = savedTS; }
	public Timestamps getSavedTS() { return this.savedTS; }
	/**
	 * Sets the company_tz zone on the savedTS object held by this bean, not on a copy. That zone
	 * stays on the object for later callers, and savedTS must be non-null.
	 */
	public String getUISavedTS() 
	{
		AppProperties appProps = AppProperties.getAppProperties();
		String timeZone = (String) appProps.getProperty("company_tz");
		getSavedTS().setBaseTimeZone(timeZone);
		return getSavedTS().getUITimestamp();

	}
	
	public void setAccessionNum(String accessionNum) { this.accessionNum = accessionNum; }
	public String getAccessionNum() { return this.accessionNum; }
	
	public void setPkPatient(long pkPatient) { this.pkPatient = pkPatient; }
	public long getPkPatient() { return this.pkPatient; }
	
	public void setLastName(String lastName) { this.lastName = lastName; }
	public String getLastName() { return this.lastName; }
	
	public void setFirstName(String firstName) { this.firstName = firstName; }
	public String getFirstName() { return this.firstName; }
	
	public void setPatientName(String patientName) { this.patientName = patientName; }
	public String getPatientName() { return this.patientName; }
	
	public void setDob(Dates dob) { this.dob = dob; }
	public Dates getDob() { return this.dob; }
	/**
	 * Formats dob, so it must be set before this is called.
	 */
	public String getUIDOB() { return this.getDob().getUIDate(); }

	public void setPhysicianName(String physicianName) { this.physicianName = physicianName; }
	public String getPhysicianName() { return this.physicianName; }
	
	public void setFacilityName(String facilityName) { this.facilityName = facilityName; }
	public String getFacilityName() { return this.facilityName; }
	
	public void setRadGroupName(String radGroupName) { this.radGroupName = radGroupName; }
	public String getRadGroupName() { return this.radGroupName; }
	
	/**
	 * No checks are made here, so any field values pass validation.
	 */
	public void validateData() throws BadDataException
	{
		
	}
}
