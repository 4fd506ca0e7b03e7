/*
 * Adds referring-physician form state to ReferringBean: a limited flag, the raw eSign last-mailed
 * text, defaults for a cleared form and the checks run before saving. setUiEsignLastMailed parses
 * the entered text in the company time zone and stores the result through setEsignLastMailed.
 * validateData checks names, taxonomy code and NPI, optional email and phone formats and, when
 * eSign status is A, the eSign fields, using validateAccessCode for the access code.
 */
package com.mm2.common.base.formbeans;

import com.mm2.common.MM2Defines;
import com.mm2.common.base.beans.ReferringBean;
import com.webi.framework.AppProperties;
import com.webi.framework.BadDataException;
import com.webi.framework.IFormBean;
import com.webi.util.DateTime;
import com.webi.util.GeneralUtils;
import com.webi.util.Timestamps;

import java.text.ParseException;

/**
 * FormBean for ReferringForm
 */
public class ReferringFormBean extends ReferringBean implements IFormBean
{

    private static final long serialVersionUID = -80272346089360432L;

	/**
	 * Holds the text exactly as passed in, so an empty entry stays empty here even though the
	 * stored timestamp becomes the current time.
	 */
	private String			uiEsignLastMailed	= "";
	private boolean			limited				= false;

	public boolean isLimited()
	{
		return limited;
	}

	public void setLimited(boolean limited)
	{
		this.limited = limited;
	}

	public void setUiEsignLastMailed(String esignTS)
	{
		this.uiEsignLastMailed = esignTS;

		// update timestamp
		AppProperties appProps = AppProperties.getAppProperties();

		String timeZone = (String) appProps.getProperty("company_tz");

		// An empty or null entry becomes the current time in the company zone, formatted as
		// MM/dd/yyyy hh:mm:ss a and then parsed below like typed input.
		if (GeneralUtils.nullOrEmpty(esignTS))
		{
			esignTS = DateTime.getTimeStamp("MM/dd/yyyy hh:mm:ss a", timeZone);
		}

		Timestamps ts = new Timestamps(timeZone);

		try
		{
			ts.setUITimestamp(esignTS);
			ts.setBaseTimeZone("GMT");
		}
		catch (ParseException pe)
		{
			// A parse failure surfaces as IllegalArgumentException, after the raw text field has
			// already been replaced.
			throw new IllegalArgumentException("Invalid 'eSign Last Mailed' entry, please verify it is valid and format is correct.", pe);
		}

		setEsignLastMailed(ts);
	}

	// create an empty instance of this bean so that it can be cleared on demand
	public ReferringFormBean()
	{
		// A cleared form starts with blank fields, qualifier XX and an eSign interval of 24 hours,
		// above the minimum of 12 that validateData enforces.
		setLastName("");
		setStatusFlag("");
		setPrimaryIDQualifier("XX");
		setPhysicianID("");
		setReferEmail("");
		setReferPhone("");


		setEsignEmail("");
		setEsignPwd("");
		setEsignInterval(24);
	}

	// this method validates that the data in this FormBean is ready for
	// persisitnce to the database. It should throw a BadDataException if
	// the data is not acceptable for any reason
	public void validateData() throws BadDataException
	{
		if (GeneralUtils.nullOrEmpty(getLastName()))
			throw new BadDataException("Must enter a last name");
		if (GeneralUtils.nullOrEmpty(getFirstName()))
			throw new BadDataException("Must enter a first name");
		if (GeneralUtils.nullOrEmpty(getTaxonomyCode()))
			throw new BadDataException("Must enter a taxonomy code");

		if (GeneralUtils.nullOrEmpty(getPhysicianID()))
			throw new BadDataException("Must enter a valid NPI number.");
		if (!GeneralUtils.matchString(getPhysicianID(), MM2Defines.NPI_PATTERN))
			throw new BadDataException("NPI not entered in proper format.");

		// validate the email address
		if (!GeneralUtils.nullOrEmpty(getReferEmail()))
		{
			if (!GeneralUtils.matchString(getReferEmail(), MM2Defines.EMAIL_PATTERN))
				throw new BadDataException("Email not entered in proper format.");
		}

		if (!GeneralUtils.nullOrEmpty(getReferPhone()))
		{
			if (!GeneralUtils.matchString(getReferPhone(), MM2Defines.PHONE_PATTERN))
				throw new BadDataException("Phone must be entered as xxx-xxx-xxxx");
		}

		// The eSign checks run only when the status is A, compared without regard to case.
		if (getEsignStatus().equalsIgnoreCase("A"))
		{
			if (GeneralUtils.nullOrEmpty(getEsignEmail()))
				throw new BadDataException("Must enter an eSign email address");
			else
			{
				if (!GeneralUtils.matchString(getEsignEmail(), MM2Defines.EMAIL_PATTERN))
					throw new BadDataException("eSign Email not entered in proper format.");
			}
			if (GeneralUtils.nullOrEmpty(getEsignPwd()))
				throw new BadDataException("Must enter an eSign Access Code");
			else if (!validateAccessCode(getEsignPwd()))
				throw new BadDataException("Doctor Access code must be 5 characters containing 1 number and 1 uppercase letter");
			if (getEsignInterval() < 12)
				throw new BadDataException("Minimum email Interval is 12 hours");
			if (GeneralUtils.nullOrEmpty(getPhysicianID()))
			{
				throw new BadDataException("eSign is NOT allowed unless a valid NPI number is present.");
			}
		}
	}

	/**
	 * Accepts any string of five or more characters with at least one uppercase letter and one
	 * digit, checked one character at a time; Ab3cd passes, abcde fails. validateData calls it
	 * only after ruling out null and empty.
	 */
	public boolean validateAccessCode(String password)
	{
		if (password.length() < 5)
			return false;

		int upper = 0;
		int number = 0;
		for (int z = 0; z < password.length(); z++)
		{
			String c = password.substring(z, z + 1);
			if (GeneralUtils.isUpper(c))
				upper++;
			if (GeneralUtils.isNumber(c))
				number++;
		}
		if (upper < 1)
			return false;
		if (number < 1)
			return false;

		return true;
	}
}
