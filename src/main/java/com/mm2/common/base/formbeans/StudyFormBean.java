/*
 * Carries an exam record together with the display fields the viewer forms need: facility,
 * company, patient and physician names, counts of documents, images and other items, plus a date
 * of birth and sSNum. validateData is empty, so any value passes.
 */
package com.mm2.common.base.formbeans;

import com.mm2.common.base.beans.ExamBean;
import com.webi.framework.BadDataException;
import com.webi.framework.IFormBean;
import com.webi.util.Dates;

/**
 * Extends ExamBean in order to add fields used by
 * the viewer forms
 */
public class StudyFormBean extends ExamBean implements IFormBean
{
	private static final long serialVersionUID = 7505578473959350449L;

	/**
	 * Name fields start as empty strings, so a form that never sets them shows blanks instead of
	 * null.
	 */
	private String facilityName = "";
	
	private String companyName = "";
	
	private String patientName = "";
	
	private String physicianName = "";
	
	/**
	 * The three counts start at zero and change only through their setters.
	 */
	private int docCount = 0;
	
	private int imageCount = 0;
	
	private int otherCount = 0;
	
	/**
	 * Unlike the fields above, dob and sSNum have no initial value and stay null until set.
	 */
	private Dates dob;
	private String sSNum;
	
	// Not used on this form
	@Override
	public void validateData() throws BadDataException
	{

	}

	public String getFacilityName() 
	{
		return facilityName;
	}

	public void setFacilityName(String facilityName) 
	{
		this.facilityName = facilityName;
	}

	public String getCompanyName() 
	{
		return companyName;
	}
	
	public void setCompanyName(String companyName) 
	{
		this.companyName = companyName;
	}

	public String getPatientName() 
	{
		return patientName;
	}
	
	public void setPatientName(String patientName) 
	{
		this.patientName = patientName;
	}

	public String getPhysicianName() 
	{
		return physicianName;
	}
	
	public void setPhysicianName(String physicianName) 
	{
		this.physicianName = physicianName;
	}

	public int getDocCount()
	{
		return docCount;
	}

	public void setDocCount(int docCount) 
	{
		this.docCount = docCount;
	}

	public int getImageCount() 
	{
		return imageCount;
	}

	public void setImageCount(int imageCount)
	{
		this.imageCount = imageCount;
	}

	public int getOtherCount() 
	{
		return otherCount;
	}

	public void setOtherCount(int otherCount) 
	{
		this.otherCount = otherCount;
	}
	
	public Dates getDob()
	{
		return dob;
	}

	public void setDob(Dates dob)
	{
		this.dob = dob;
	}
	
	public String getsSNum()
	{
		return sSNum;
	}

	public void setsSNum(String sSNum)
	{
		this.sSNum = sSNum;
	}

}
