/*
 * Form-side patient bean that holds the date and timestamp text typed on a screen, turns it into
 * the typed values of the inherited patient bean, and adds facility, region and flag fields for
 * display. A caller fills the bean through its setters and then calls validateData, or
 * validateDemographics for the identity part alone. Both check fields in a fixed order and throw
 * BadDataException with the first failing message. As a side effect they store the parsed date of
 * birth, and validateData also stores the date of death and insurance verification time. The UI
 * getters read those parsed values back, rebasing timestamps to the company time zone.
 */
package com.mm2.common.base.formbeans;

import com.mm2.common.MM2Defines;
import com.mm2.common.base.beans.PatientBean;
import com.webi.framework.AppProperties;
import com.webi.framework.BadDataException;
import com.webi.framework.IFormBean;
import com.webi.util.Dates;
import com.webi.util.GeneralUtils;
import com.webi.util.Timestamps;
import com.webi.util.UtilsException;
import com.webi.util.WebiDateTime;

import java.text.ParseException;

public class PatientFormBean extends PatientBean implements IFormBean
{

    private static final long serialVersionUID = -1907638383838032815L;

    /**
     * Gives a blank form usable defaults: pkPatient starts at -1, text fields start as empty
     * strings rather than null, and the status starts as "A", so on a fresh bean the status test
     * in validateData takes its non-D branch.
     */
    public PatientFormBean()
    {
	//Setting default values for patients
	setPkPatient(-1);
	setDeductiblePaid("N");
	setHospicePatient("N");
	setComments("");
	setAddr1("");
	setAddr2("");
	setCity("");
	setState("");
	setPostalCode("");
	setPhone("");
	setMiddleName("");
	setSuffix("");
	setSSNum("");
	setStatusFlag("A");
	setHospicePatient("N");
	setMaritalStatus("U");
	// Field initializers run before this constructor body, so the payerResponsibilityCode field's
	// "" default is replaced and a new bean holds "P".
	setPayerResponsibilityCode("P");
    }

    public String getFacilityAddr1()
    {
	return facilityAddr1;
    }

    public void setFacilityAddr1(String facilityAddr1)
    {
	this.facilityAddr1 = facilityAddr1;
    }

    public String getFacilityAddr2()
    {
	return facilityAddr2;
    }

    public void setFacilityAddr2(String facilityAddr2)
    {
	this.facilityAddr2 = facilityAddr2;
    }

    public String getFacilityCity()
    {
	return facilityCity;
    }

    public void setFacilityCity(String facilityCity)
    {
	this.facilityCity = facilityCity;
    }

    public String getFacilityPostalCode()
    {
	return facilityPostalCode;
    }

    public void setFacilityPostalCode(String facilityPostalCode)
    {
	this.facilityPostalCode = facilityPostalCode;
    }
    /**
     * The facility address fields and the facility state start empty, and neither validation
     * method checks them.
     */
    private String facilityAddr1 = "";
    private String facilityAddr2 = "";
    private String facilityCity = "";
    private String facilityPostalCode = "";
    /**
     * Raw screen text. validateData parses these into the base bean's dob, dod and
     * insVerifiedOnTS; until it runs, those typed values are unchanged.
     */
    private String uiDOB = "";
    private String uiDOD = "";
    private String uiInsVerifiedOnTS = "";
    private String facilityState = "";
    private String facilityPhone = "";
    /**
     * placeOfServiceCode starts as "" rather than null, so the equalsIgnoreCase test in
     * validateData can run on a fresh bean; employeeScreen and preAuthWarning start as "N".
     */
    private String employeeScreen = "N";
    private String placeOfServiceCode = "";
    private String primaryIDCode = "";
    private String dispatchRegionName = "";
    private String preAuthWarning = "N";
    private String facilityPatientsReqInsFlag = "";
    private String payerResponsibilityCode = "";

    /**
     * Runs the same facility, name and date-of-birth checks as the start of validateData, in the
     * same order, and stops there. Like validateData, it calls setDob before the past-date test,
     * so a birth date rejected as today or later is still left in dob.
     */
    public void validateDemographics() throws BadDataException
    {

	  // A facility key of -1 is what this check treats as no facility chosen.
	  if (getFkFacility() == -1)
	  {
		throw new BadDataException("Facility must be selected.");
	  }
	  if (GeneralUtils.nullOrEmpty(getLastName()))
	  {
	throw new BadDataException("Last Name must be entered.");
	  }
	  if (GeneralUtils.nullOrEmpty(getFirstName()))
	  {
	throw new BadDataException("First Name must be entered.");
	  }
	  if (GeneralUtils.nullOrEmpty(uiDOB))
	  {
		throw new BadDataException("Date of Birth must be entered.");
	  }
	  // The pattern test only checks the shape of the text; a date that does not exist is left to
	  // the setUIDate parse below, which reports its own message.
	  if (!GeneralUtils.matchString(uiDOB, MM2Defines.DATE_PATTERN_SLASH))
	  {
	throw new BadDataException("Invalid 'Date of Birth' entry format, use format mm/dd/yyyy");
	  }
	  Dates dt = new Dates();
	  try
	  {
	  dt.setUIDate(uiDOB);
	  setDob(dt);
	  }
	  catch (ParseException e)
	  {
	throw new BadDataException("Invalid 'Date of Birth' entry, please verify date is valid");
	  }


	  // The birth-date text is parsed a second time with an explicit MM/dd/yyyy pattern so it can
	  // be compared with wdt. Only a strictly positive difference passes, and a UtilsException
	  // from the comparison is reported with the same current-or-future message.
	  WebiDateTime wdt = new WebiDateTime(0);
	  WebiDateTime wdtDob = new WebiDateTime(0);

	  try
	  {
	wdtDob.setTime(uiDOB,"MM/dd/yyyy", 0);
	long diff = 0;
	//Check to see if the DOB is the future or todays date
	diff = wdt.diffDates(wdtDob, 4); //Comparing today to DOB
	if (diff <= 0)
	{
	  throw new BadDataException("Invalid 'Date of Birth'.  DOB is a Current or Future Date");
	}
	  }
	  catch (ParseException ex)
	  {
	throw new BadDataException("Invalid 'Date of Birth' entry format, use format mm/dd/yyyy");
	  }
	  catch (UtilsException ex)
	  {
	throw new BadDataException("Invalid 'Date of Birth'.  DOB is a Current or Future Date");
	  }
    }


    /**
     * Checks run in this order: facility, last and first name, date of birth, the verification
     * time when one is given, gender, the date of death when the status is D, then the
     * home-address block. The first failure throws, and any earlier step has already written its
     * parsed value into the bean.
     */
    @Override
    public void validateData() throws BadDataException
    {

	  if (getFkFacility() == -1)
	  {
		throw new BadDataException("Facility must be selected.");
	  }
	  if (GeneralUtils.nullOrEmpty(getLastName()))
	  {
	throw new BadDataException("Last Name must be entered.");
	  }
	  if (GeneralUtils.nullOrEmpty(getFirstName()))
	  {
	throw new BadDataException("First Name must be entered.");
	  }
	  if (GeneralUtils.nullOrEmpty(uiDOB))
	  {
		throw new BadDataException("Date of Birth must be entered.");
	  }
	  if (!GeneralUtils.matchString(uiDOB, MM2Defines.DATE_PATTERN_SLASH))
	  {
	throw new BadDataException("Invalid 'Date of Birth' entry format, use format mm/dd/yyyy");
	  }
	  Dates dt = new Dates();
	  try
	  {
	  dt.setUIDate(uiDOB);
	  setDob(dt);
	  }
	  catch (ParseException e)
	  {
	throw new BadDataException("Invalid 'Date of Birth' entry, please verify date is valid");
	  }


	  WebiDateTime wdt = new WebiDateTime(0);
	  WebiDateTime wdtDob = new WebiDateTime(0);

	  try
	  {
	wdtDob.setTime(uiDOB, "MM/dd/yyyy", 0);
	long diff = 0;
	//Check to see if the DOB is the future or todays date
	diff = wdt.diffDates(wdtDob, 4); //Comparing today to DOB
	if (diff <= 0)
	{
	  throw new BadDataException("Invalid 'Date of Birth'.  DOB is a Current or Future Date");
	}
	  }
	  catch (ParseException ex)
	  {
	throw new BadDataException("Invalid 'Date of Birth' entry format, use format mm/dd/yyyy");
	  }
	  catch (UtilsException ex)
	  {
	throw new BadDataException("Invalid 'Date of Birth'.  DOB is a Current or Future Date");
	  }

	  // Empty verification text skips parsing entirely, so any insVerifiedOnTS already stored is
	  // kept rather than cleared.
	  if (!GeneralUtils.nullOrEmpty(uiInsVerifiedOnTS))
	  {
		Timestamps ts = new Timestamps();
		try
		{
			// company_tz is read from the application properties on each call, and the new
			// Timestamps is based in that zone before the typed text is parsed.
			AppProperties appProps = AppProperties.getAppProperties();
			String timeZone = (String) appProps.getProperty("company_tz");
			ts.setBaseTimeZone(timeZone);
			ts.setUITimestamp(uiInsVerifiedOnTS);
			ts.setBaseTimeZone("GMT"); //Parsed in the company time zone, stored as GMT
			// If setUITimestamp throws, this line is never reached and the previously stored
			// verification time stays in place.
			setInsVerifiedOnTS(ts);
		}
		catch (ParseException e)
		{
			throw new BadDataException("Invalid 'Verification Time' entry, please verify time is valid");
		}

	  }



	  if (GeneralUtils.nullOrEmpty(getGenderCode()))
	  {
		throw new BadDataException("Must enter a gender code.");
	  }

	  // The status is compared ignoring case, so "d" also requires a date of death.
	  if (getStatusFlag().equalsIgnoreCase("D"))
	  {

	// The date of death has no separate empty check; empty text goes straight to this pattern
	// test.
	if (!GeneralUtils.matchString(uiDOD, MM2Defines.DATE_PATTERN_SLASH))
	{
	  throw new BadDataException("Invalid 'Date of Death' entry format, use format mm/dd/yyyy");
	}
	  Dates dt1 = new Dates();
	  try
	  {
	  dt1.setUIDate(uiDOD);
	  setDod(dt1);
	  }
	  catch (ParseException e)
	  {
	throw new BadDataException("Invalid 'Date of Death' entry, please verify date is valid");
	  }
	  catch (Exception e)
	  {
	throw new BadDataException("Invalid 'Date of Death' entry, please verify date is valid");
	  }


	  WebiDateTime wdt1 = new WebiDateTime(0);
	  WebiDateTime wdtDod = new WebiDateTime(0);

	  try
	  {
	wdtDod.setTime(uiDOD, "MM/dd/yyyy", 0);
	long diff = 0;
			//Check to see if the DOD is a future date
	diff = wdt1.diffDates(wdtDod, 4); //Comparing today to DOD
	// Only a negative difference fails, so unlike the birth date, a date of death equal to today
	// is accepted.
	if (diff < 0)
	{
	  throw new BadDataException("Invalid 'Date of Death'.  DOD is a future Date");
	}
	  }
	  catch (ParseException ex)
	  {
	throw new BadDataException("Invalid 'Date of Death' entry format, use format mm/dd/yyyy");
	  }
	  catch (UtilsException ex)
	  {
	throw new BadDataException("Invalid 'Date of Death'.  DOD is a future Date");
	  }

	  }
	  else
	  {
		setDod(null); //If status <> D, then clear date of death
    }

	  // The test is false on a fresh bean, where the code is "". When it matches, each address
	  // field is required in turn, and the postal code and phone must also match their patterns;
	  // the first miss throws.
	  if(getPlaceOfServiceCode().equalsIgnoreCase("12")){ //Enforce home address for this place of service

	    if(GeneralUtils.nullOrEmpty(getAddr1())) throw new BadDataException("Address 1 must be entered.");
	    if(GeneralUtils.nullOrEmpty(getCity())) throw new BadDataException("City must be entered.");
	    if(GeneralUtils.nullOrEmpty(getState())) throw new BadDataException("State must be entered.");
	    if(GeneralUtils.nullOrEmpty(getPostalCode())) throw new BadDataException("Zip code must be entered.");
	    if(!GeneralUtils.matchString(getPostalCode(), MM2Defines.ZIP_PATTERN)) throw new BadDataException("Zip code must be xxxxx or xxxxx-xxxx.  Warning billing software may require 9 digits to get paid.");
	    if(GeneralUtils.nullOrEmpty(getPhone())) throw new BadDataException("Phone number must be entered.");
	    if(!GeneralUtils.matchString(getPhone(), MM2Defines.PHONE_PATTERN)) throw new BadDataException("Phone must be entered as xxx-xxx-xxxx");
	  }

    }

    /**
     * Overrides the base accessor, so the value is kept in this class's own employeeScreen field.
     */
    @Override
    public String getEmployeeScreen()
    {
	return employeeScreen;
    }

    @Override
    public void setEmployeeScreen(String employeeScreen)
    {
	this.employeeScreen = employeeScreen;
    }

    /**
     * Overrides the base accessor, so the value is kept in this class's own placeOfServiceCode
     * field, which validateData reads.
     */
    @Override
    public String getPlaceOfServiceCode()
    {
	return placeOfServiceCode;
    }

    @Override
    public void setPlaceOfServiceCode(String placeOfServiceCode)
    {
	this.placeOfServiceCode = placeOfServiceCode;
    }

    public void setUIDOB(String uiDOB)
    {
	this.uiDOB = uiDOB;
    }

    /**
     * Reads back the base bean's parsed dob, not the raw uiDOB text, so it shows whatever the last
     * parse or setDob call stored.
     */
    public String getUIDOB()
    {
	return getDob().getUIDate();
    }

    public void setUIDOD(String uiDOD)
    {
	this.uiDOD = uiDOD;
    }

    /**
     * Returns the raw text exactly as set; getUIDisplayDOD formats the stored date instead.
     */
    public String getUIDOD()
    {
	return uiDOD;
    }
    /**
     * Returns "" when no date of death is stored, which after validateData is the case for every
     * status other than D, and also when formatting throws.
     */
    public String getUIDisplayDOD()
    {
    String returnValue = "";
    try{
        if(this.getDod() != null)
        {
            returnValue = this.getDod().getUIDate();
        }
    }catch (Exception e)
    {
    //blank return
    }
    return returnValue;
}


    @Override
    public String getPrimaryIDCode()
    {
	return primaryIDCode;
    }

    @Override
    public void setPrimaryIDCode(String primaryIDCode)
    {
	this.primaryIDCode = primaryIDCode;
    }
//DOB IN JDBC DATE FORMAT FOR DUPLICATE KEY CHECK

    public String getDupDOB()
    {
    String retValue = "";
    try{
        // Any exception, including a dob that is not set, is swallowed, and "" is returned.
        retValue = this.getDob().getJDBCDate();
    }catch (Exception e)
    {
    //blank return
    }
    return retValue;
    }

    //DOB YEAR (YYYY) FOR DUPLICATE KEY CHECK
        public String getDupDOBYear()
    {
    String retValue = "";
    try{
        // Only the year is formatted, so a birth date of 03/15/1950 gives "1950"; any failure
        // again yields "".
        retValue = this.getDob().getDateTime("yyyy");
    }catch (Exception e)
    {
    //blank return

    }
    return retValue;
    }

    /**
     * @return the facilityState
     */
    public String getFacilityState()
    {
	return facilityState;
    }

    /**
     * @param facilityState
     *                  the facilityState to set
     */
    public void setFacilityState(String facilityState)
    {
	this.facilityState = facilityState;
    }

    /**
     * @return the facilityPatientsReqInsFlag
     */
    public String getFacilityPatientsReqInsFlag()
    {
	return facilityPatientsReqInsFlag;
    }

    /**
     * @param facilityPatientsReqInsFlag
     *                  the facilityPatientsReqInsFlag to set
     */
    public void setFacilityPatientsReqInsFlag(String facilityPatientsReqInsFlag)
    {
	this.facilityPatientsReqInsFlag = facilityPatientsReqInsFlag;
    }

    public void setUIInsVerifiedOnTS(String uiInsVerifiedOnTS)
    {
       this.uiInsVerifiedOnTS = uiInsVerifiedOnTS;
    }

    /**
     * Returns "" when no verification time is stored. Otherwise it rebases the stored timestamp to
     * company_tz before formatting, which switches that object's base zone away from the GMT that
     * validateData set.
     */
    public String getUIInsVerifiedOnTS()
    {
		AppProperties appProps = AppProperties.getAppProperties();
		String timeZone = (String) appProps.getProperty("company_tz");
		if (getInsVerifiedOnTS()==null)
		{
			return "";
		}
		getInsVerifiedOnTS().setBaseTimeZone(timeZone);
		return getInsVerifiedOnTS().getUITimestamp();
    }

    /**
     * @return the dispatchRegionName
     */
    public String getDispatchRegionName()
    {
	return dispatchRegionName;
    }

    /**
     * @param dispatchRegionName
     *                  the dispatchRegionName to set
     */
    public void setDispatchRegionName(String dispatchRegionName)
    {
	this.dispatchRegionName = dispatchRegionName;
    }

    /**
     * Overrides the base accessor, so the value is kept in this class's own preAuthWarning field,
     * which starts as "N".
     */
    @Override
    public String getPreAuthWarning()
    {
	return preAuthWarning;
    }

    @Override
    public void setPreAuthWarning(String preAuthWarning)
    {
	this.preAuthWarning = preAuthWarning;
    }

    /**
     * @return the payerResponsibilityCode
     */
    public String getPayerResponsibilityCode()
    {
	return payerResponsibilityCode;
    }

    /**
     * @param payerResponsibilityCode the payerResponsibilityCode to set
     */
    public void setPayerResponsibilityCode(String payerResponsibilityCode)
    {
	this.payerResponsibilityCode = payerResponsibilityCode;
    }
}
