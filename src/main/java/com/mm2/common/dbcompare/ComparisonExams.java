package com.mm2.common.dbcompare;

import com.webi.util.Dates;

import java.io.Serializable;

/**
 * Serializable holder of one exam row. Changing serialVersionUID stops instances serialized under
 * the old value from deserializing.
 */
public class ComparisonExams implements Serializable
{
	/**default serial version UID */
	private static final long serialVersionUID = -5702093971685549849L;
	/**
	 * Primitive long, so it reads 0 until set, never null.
	 */
	private long pkComparisonExam;
	/**
	 * String fields start as null. The setters store whatever they are given, including null or
	 * empty, without any checking.
	 */
	private String customerPrefix;
	private String patientID;
	private String lastName;
	private String firstName;
	private String middleName;
	private String suffix;
	/**
	 * The two Dates fields keep the exact reference passed to the setter, and the getters return
	 * that same reference, not a copy.
	 */
	private Dates dob;
	private String genderCode;
	private Dates studyDate;
	private String studyDescription;
	private String seriesDescription;
	private String bodyPart;
	private String modality;
	private String studyUID;
	/**
	 * Sets the pkComparisonExam value for this ComparisonExams.
	 * 
	 * @param pkComparisonExam 
	 */
	public void setPkComparisonExam(long pkComparisonExam)
	{
		this.pkComparisonExam = pkComparisonExam;
	}
	/**
	 * Returns the pkComparisonExam value for this ComparisonExams.
	 * @return pkComparisonExam 
	 */
	public long getPkComparisonExam()
	{
		return pkComparisonExam;
	}
	/**
	 * Sets the customerPrefix value for this ComparisonExams.
	 * 
	 * @param customerPrefix 
	 */
	public void setCustomerPrefix(String customerPrefix)
	{
		this.customerPrefix = customerPrefix;
	}
	/**
	 * Returns the customerPrefix value for this ComparisonExams.
	 * @return customerPrefix 
	 */
	public String getCustomerPrefix()
	{
		return customerPrefix;
	}
	/**
	 * Sets the patientID value for this ComparisonExams.
	 * 
	 * @param patientID 
	 */
	public void setPatientID(String patientID)
	{
		this.patientID = patientID;
	}
	/**
	 * Returns the patientID value for this ComparisonExams.
	 * @return patientID 
	 */
	public String getPatientID()
	{
		return patientID;
	}
	/**
	 * Sets the lastName value for this ComparisonExams.
	 * 
	 * @param lastName 
	 */
	public void setLastName(String lastName)
	{
		this.lastName = lastName;
	}
	/**
	 * Returns the lastName value for this ComparisonExams.
	 * @return lastName 
	 */
	public String getLastName()
	{
		return lastName;
	}
	/**
	 * Sets the firstName value for this ComparisonExams.
	 * 
	 * @param firstName 
	 */
	public void setFirstName(String firstName)
	{
		this.firstName = firstName;
	}
	/**
	 * Returns the firstName value for this ComparisonExams.
	 * @return firstName 
	 */
	public String getFirstName()
	{
		return firstName;
	}
	/**
	 * Sets the middleName value for this ComparisonExams.
	 * 
	 * @param middleName 
	 */
	public void setMiddleName(String middleName)
	{
		this.middleName = middleName;
	}
	/**
	 * Returns the middleName value for this ComparisonExams.
	 * @return middleName 
	 */
	public String getMiddleName()
	{
		return middleName;
	}
	/**
	 * Sets the suffix value for this ComparisonExams.
	 * 
	 * @param suffix 
	 */
	public void setSuffix(String suffix)
	{
		this.suffix = suffix;
	}
	/**
	 * Returns the suffix value for this ComparisonExams.
	 * @return suffix 
	 */
	public String getSuffix()
	{
		return suffix;
	}
	/**
	 * Sets the dob value for this ComparisonExams.
	 * 
	 * @param dob 
	 */
	public void setDob(Dates dob)
	{
		this.dob = dob;
	}
	/**
	 * Returns the dob value for this ComparisonExams.
	 * @return dob 
	 */
	public Dates getDob()
	{
		return dob;
	}
	/**
	 * Sets the genderCode value for this ComparisonExams.
	 * 
	 * @param genderCode 
	 */
	public void setGenderCode(String genderCode)
	{
		this.genderCode = genderCode;
	}
	/**
	 * Returns the genderCode value for this ComparisonExams.
	 * @return genderCode 
	 */
	public String getGenderCode()
	{
		return genderCode;
	}
	/**
	 * Sets the studyDate value for this ComparisonExams.
	 * 
	 * @param studyDate 
	 */
	public void setStudyDate(Dates studyDate)
	{
		// The same reference rule as dob applies here. No ordering is enforced between studyDate
		// and dob.
		this.studyDate = studyDate;
	}
	/**
	 * Returns the studyDate value for this ComparisonExams.
	 * @return studyDate 
	 */
	public Dates getStudyDate()
	{
		return studyDate;
	}
	/**
	 * Sets the studyDescription value for this ComparisonExams.
	 * 
	 * @param studyDescription 
	 */
	public void setStudyDescription(String studyDescription)
	{
		this.studyDescription = studyDescription;
	}
	/**
	 * Returns the studyDescription value for this ComparisonExams.
	 * @return studyDescription 
	 */
	public String getStudyDescription()
	{
		return studyDescription;
	}
	/**
	 * Sets the seriesDescription value for this ComparisonExams.
	 * 
	 * @param seriesDescription 
	 */
	public void setSeriesDescription(String seriesDescription)
	{
		this.seriesDescription = seriesDescription;
	}
	/**
	 * Returns the seriesDescription value for this ComparisonExams.
	 * @return seriesDescription 
	 */
	public String getSeriesDescription()
	{
		return seriesDescription;
	}
	/**
	 * Sets the bodyPart value for this ComparisonExams.
	 * 
	 * @param bodyPart 
	 */
	public void setBodyPart(String bodyPart)
	{
		this.bodyPart = bodyPart;
	}
	/**
	 * Returns the bodyPart value for this ComparisonExams.
	 * @return bodyPart 
	 */
	public String getBodyPart()
	{
		return bodyPart;
	}
	/**
	 * Sets the modality value for this ComparisonExams.
	 * 
	 * @param modality 
	 */
	public void setModality(String modality)
	{
		this.modality = modality;
	}
	/**
	 * Returns the modality value for this ComparisonExams.
	 * @return modality 
	 */
	public String getModality()
	{
		return modality;
	}
	/**
	 * Sets the studyUID value for this ComparisonExams.
	 * 
	 * @param studyUID 
	 */
	public void setStudyUID(String studyUID)
	{
		// The value is stored as given. Nothing ties it to the studyUID held by any
		// ComparisonImages instance.
		this.studyUID = studyUID;
	}
	/**
	 * Returns the studyUID value for this ComparisonExams.
	 * @return studyUID 
	 */
	public String getStudyUID()
	{
		return studyUID;
	}
		
}
