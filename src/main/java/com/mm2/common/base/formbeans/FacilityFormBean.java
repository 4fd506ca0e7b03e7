/*
 * Holds the form data for creating or editing a facility. The constructor fills the inherited
 * fields with defaults, so a blank form has empty strings, no dispatch region (-1), a report
 * export flag of "N" and a PatientsReqInsFlag of "Y". validateData rewrites the name and
 * upper-cases the state fields as it goes. It checks required fields and formats in a fixed order,
 * throws on the first failure, and finally converts uiStartDate into the start date.
 * getUiStartDate converts the stored start date back to a display string.
 */
package com.mm2.common.base.formbeans;

import com.mm2.common.MM2Defines;
import com.mm2.common.base.beans.FacilityBean;
import com.mm2.common.util.DateUtils;
import com.webi.framework.BadDataException;
import com.webi.framework.IFormBean;
import com.webi.util.Dates;
import com.webi.util.GeneralUtils;

public class FacilityFormBean extends FacilityBean implements IFormBean
{
	private static final long serialVersionUID = -2747238453324733679L;
	/**
	 * Stored for the caller only; validation does not read it.
	 */
	private int search_type=0;
	private Dates startDateDt = new Dates();
	private String uiStartDate="";
	/**
	 * Stored for the caller only; validation does not read it.
	 */
	private boolean limited=false;
	
	public FacilityFormBean()
	{
		search_type=0;
		
		// -1 fails the "greater than 0" check in validateData, so a region must be chosen before
		// the form passes.
		setFkDispatchRegion(-1);
		setFkCorpFacility(0);
		setName("");
		setFacilityComments("");
		setFacilityNPI("");
		setBillingEmail("");
		setAdminContact("");
		setAdminEmail("");
		setProviderSalesRep("");
		setProviderServiceRep("");
		// Defaults for a new facility; validation does not check either flag.
		setReportExportFlag("N");
		setEmrName("");
		setPatientsReqInsFlag("Y");
		setLat("");
		setLon("");
		setOrderScript("");
		
	}
	
	public int getSearchType()
	{
		return this.search_type;
	}
	
	public void setSearchType(int value)
	{
		this.search_type=value;
	}
	
	public void setUiStartDate(String value)
	{
		this.uiStartDate=value;
	}
	
	/**
	 * When a start date exists, it overwrites uiStartDate with that date's UI form, replacing
	 * anything passed to setUiStartDate. It returns "" when there is no start date.
	 */
	public String getUiStartDate()
	{
		if(getStartDate() == null)
			return "";
		
		this.uiStartDate=getStartDate().getUIDate();
		return this.uiStartDate;
	}

	public void validateData() throws BadDataException
	{
		// The name is replaced by the result of parseQuotes before any check runs, and it stays
		// replaced even if a later check throws.
		setName(GeneralUtils.parseQuotes(getName()));
		
		if (GeneralUtils.nullOrEmpty(getName()))
			throw new BadDataException("Name must be entered.");
		
		if (GeneralUtils.nullOrEmpty(getStatusFlag()))
			throw new BadDataException("Must select a status flag.");
		
		if (GeneralUtils.nullOrEmpty(getPlaceOfServiceCode()))
			throw new BadDataException("Must select a place of service code.");
		
		if (GeneralUtils.nullOrEmpty(getAddr1()))
			throw new BadDataException("Address line 1 must be entered.");
		
		if (GeneralUtils.nullOrEmpty(getCity()))
			throw new BadDataException("City must be entered.");
		
		if (GeneralUtils.nullOrEmpty(getState()))
			throw new BadDataException("State must be entered.");
		
		// Upper-casing comes after the empty check, so "ca" is stored as "CA".
		setState(getState().toUpperCase());
		
		if (GeneralUtils.nullOrEmpty(getPostalCode()))
			throw new BadDataException("Zip code must be entered.");
		
		if (!GeneralUtils.matchString(getPostalCode(),MM2Defines.ZIP_PATTERN))
			throw new BadDataException("Zip code must be xxxxx or xxxxx-xxxx.  Warning billing software may require 9 digits to get paid.");
		
		if (GeneralUtils.nullOrEmpty(getPhone()))
			throw new BadDataException("Phone must be entered.");
		
		if (!GeneralUtils.matchString(getPhone(),MM2Defines.PHONE_PATTERN))
			throw new BadDataException("Phone must be entered as xxx-xxx-xxxx");
		
		if (GeneralUtils.nullOrEmpty(getFax()))
			throw new BadDataException("Fax must be entered.");
		
		// The fax is held to the same PHONE_PATTERN as the phone number.
		if (!GeneralUtils.matchString(getFax(),MM2Defines.PHONE_PATTERN))
			throw new BadDataException("Fax must be entered as xxx-xxx-xxxx");
		
		// Email, billing phone and admin email are optional: their format is checked only when
		// they are non-empty.
		if (!GeneralUtils.nullOrEmpty(getEmail()) && !GeneralUtils.matchString(getEmail(),MM2Defines.EMAIL_PATTERN))
			throw new BadDataException("Email not entered in proper format.");
		
		if (!GeneralUtils.nullOrEmpty(getBillingPhone()) && !GeneralUtils.matchString(getBillingPhone(),MM2Defines.PHONE_PATTERN))
			throw new BadDataException("Billing phone must be entered as xxx-xxx-xxxx");
		
		if (!GeneralUtils.nullOrEmpty(getAdminEmail()) && !GeneralUtils.matchString(getAdminEmail(),MM2Defines.EMAIL_PATTERN))
			throw new BadDataException("Admin email not entered in proper format.");
		
		if (GeneralUtils.nullOrEmpty(getNursingContact()))
			throw new BadDataException("Phone must enter a Nursing Contact.");
		
		if (GeneralUtils.nullOrEmpty(getBillingContact()))
			throw new BadDataException("Billing contact must be entered.");
		
		if (GeneralUtils.nullOrEmpty(getBillingAddr1()))
			throw new BadDataException("Billing address Line 1 must be entered.");
		
		if (GeneralUtils.nullOrEmpty(getBillingCity()))
			throw new BadDataException("Billing city must be entered.");
		
		if (GeneralUtils.nullOrEmpty(getBillingState()))
			throw new BadDataException("Billing state must be entered.");
		
		setBillingState(getBillingState().toUpperCase());
		
		if (GeneralUtils.nullOrEmpty(getBillingPostalCode()))
			throw new BadDataException("Billing zip code must be entered.");
		
		if (!GeneralUtils.matchString(getBillingPostalCode(),MM2Defines.ZIP_PATTERN))
			throw new BadDataException("Billing zip code must be xxxxx or xxxxx-xxxx.  Warning billing software may require 9 digits to get paid.");

		// Both selections must be positive. The constructor's -1 region, and any schedule of 0 or
		// less, fail here.
		if (getPricingSchedule() <= 0)
			throw new BadDataException("Select a pricing schedule");

    	if (getFkDispatchRegion() <= 0)
    		throw new BadDataException("Select a dispatch region");
    	// Reads the field directly rather than through getUiStartDate, so it converts the posted
    	// text using the slash date pattern and the label "Start Date". Because this step runs
    	// last, it only happens after every other check has passed. A blank value leaves the start
    	// date as it was.
    	if (!GeneralUtils.nullOrEmpty(uiStartDate)) {
    		setStartDate(DateUtils.transformUIDate(uiStartDate, MM2Defines.DATE_PATTERN_SLASH, "Start Date"));
    	}

	}

	public boolean isLimited() {
		return limited;
	}

	public void setLimited(boolean limited) {
		this.limited = limited;
	}
}
