/*
 * Holds the form data for publishing a temporary clinician user, adding a patient key, a patient
 * name and an expiry display string to the inherited ClinicianTempUsers fields. validateData
 * checks the login, contact and expiry fields in a fixed order and throws on the first failure.
 * getDisplayExpiresTime rebuilds its text on every call from the start time plus expiresIn hours,
 * so a value passed to setDisplayExpiresTime is replaced whenever the getter runs.
 */
package com.mm2.common.base.formbeans;

import com.mm2.common.dbclasses.ClinicianTempUsers;
import com.webi.framework.AppProperties;
import com.webi.framework.BadDataException;
import com.webi.framework.IFormBean;
import com.webi.util.GeneralUtils;
import com.webi.util.Timestamps;

import java.text.ParseException;
import java.util.Calendar;

public class ClinicianTempPublishFormBean extends ClinicianTempUsers implements IFormBean
{
	private static final long serialVersionUID = 2522183799979585764L;
	private long pkPatient=-1;
	private String patientName="";
	private String displayExpiresTime="Time Expired";
	
	public ClinicianTempPublishFormBean()
	{
		// expiresIn starts at 0, which validateData rejects, so a new bean fails validation until
		// an expiration period is chosen.
		setExpiresIn(0);
	}
	
	public void setPkPatient(long value)
	{
		this.pkPatient=value;
	}
	
	public long getPkPatient()
	{
		return this.pkPatient;
	}
	
	public void setDisplayExpiresTime(String value)
	{
		this.displayExpiresTime=value;
	}
	
	/**
	 * Adds expiresIn hours to the start time and compares the result with the current time in
	 * milliseconds: for a start of 10:00 and expiresIn 24, "Time Expired" is returned only after
	 * 10:00 the next day. Otherwise the expiry is formatted with getStandardLogFormat in the
	 * company_tz zone. The result is stored in displayExpiresTime and then returned.
	 */
	public String getDisplayExpiresTime()
	{
		AppProperties appProps = AppProperties.getAppProperties();
		String timeZone = (String) appProps.getProperty("company_tz");
		// a copy, so the bean's own start time stays as it is
		Timestamps ts=new Timestamps();
		String pattern = "yyyy-MM-dd HH:mm:ss.SSS Z";
		try
		{
			// The start time is written out as a string with the pattern and parsed back into ts.
			// If parsing fails, the exception is swallowed and ts keeps whatever value its
			// constructor gave it.
			ts.setTimestamp(getStartTime().getDateTime(pattern), pattern);
		}
		catch (ParseException e)
		{
		}
		String s = ts.getJDBCTimestamp();
		ts.addIncrement(Calendar.HOUR_OF_DAY,getExpiresIn());
		s = ts.getJDBCTimestamp();
		Timestamps curDt=new Timestamps();
		// Both values are compared as milliseconds, so the time zone set below plays no part in
		// deciding whether the time has expired.
		if(curDt.getMillis() > ts.getMillis())
		{
			this.setDisplayExpiresTime("Time Expired");
		}
		else
		{
			ts.setBaseTimeZone(timeZone);
			this.setDisplayExpiresTime(ts.getStandardLogFormat());
		}
		return this.displayExpiresTime;
	}

	public void setPatientName(String value)
	{
		this.patientName=value;
	}
	
	public String getPatientName()
	{
		return this.patientName;
	}
	
	/**
	 * Checks run in order, and the first failing one throws. The password must be non-empty and
	 * pass GeneralUtils.validatePassword, expiresIn must not be 0, and the email must be non-empty
	 * and pass validateEmailAddress.
	 */
	public void validateData() throws BadDataException
	{
		if (GeneralUtils.nullOrEmpty(getLastName()))
			throw new BadDataException("Must enter last name.");
		
		if (GeneralUtils.nullOrEmpty(getFirstName()))
			throw new BadDataException("Must enter first name.");
			
		if (GeneralUtils.nullOrEmpty(getUserID()))
			throw new BadDataException("Must enter userid.");
		
		if (GeneralUtils.nullOrEmpty(getPassword()))
			throw new BadDataException("Must enter password.");
		
		if(!GeneralUtils.validatePassword(getPassword()))
			throw new BadDataException("Password must be at least 8 characters.<br> Password must contain one upper case letter. <br> Password must contain 1 number. EXAMPLES - barB3ann");
		
		if(getExpiresIn() == 0)
			throw new BadDataException("Select and expiration period.");

		if (GeneralUtils.nullOrEmpty(getSentToEmailAddress()))
			throw new BadDataException("Must enter an email address.");
		
		if(!GeneralUtils.validateEmailAddress(getSentToEmailAddress()))
			throw new BadDataException("Must enter a valid email address.");
		
	}
}
