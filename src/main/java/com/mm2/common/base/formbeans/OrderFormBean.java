/*
 * Holds the order-entry form data on top of ExamBean. validateData checks the required order
 * fields in a fixed order and throws BadDataException with a user-facing message at the first
 * failure. Place of service code 12 adds required checks on address, city, state, zip and phone.
 * The scheduled service date text is required and parsed into the bean's schedule date. The
 * service time text is optional and parsed only when present.
 */
package com.mm2.common.base.formbeans;

import com.mm2.common.MM2Defines;
import com.mm2.common.base.beans.ExamBean;
import com.webi.framework.BadDataException;
import com.webi.framework.IFormBean;
import com.webi.util.Dates;
import com.webi.util.GeneralUtils;
import com.webi.util.Times;

import java.text.ParseException;

public class OrderFormBean extends ExamBean implements IFormBean
{
    private static final long serialVersionUID = -4767737738055595389L;

	// UI date time
    private String uiScheduleServiceDate = "";
    /**
     * Raw text typed by the user. validateData turns it into the bean's Dates and Times values;
     * nothing else here parses it.
     */
    private String uiScheduleServiceTime = "";

	//-------------------------------------------------------------------------
	public String getUiScheduleServiceTime()
	{
		return uiScheduleServiceTime;
	}
	public void setUiScheduleServiceDate(String uiScheduleServiceDate)
	{
		this.uiScheduleServiceDate = uiScheduleServiceDate;
	}
	public void setUiScheduleServiceTime(String uiScheduleServiceTime)
	{
		this.uiScheduleServiceTime= uiScheduleServiceTime;
	}
    
    @Override
    public void validateData() 	throws BadDataException 
	{
		// A referring physician key of 0 is treated as none selected.
		if (getFkReferringPhysician() == 0){
			throw new BadDataException("Referring physician must be selected.");
		}
		// equalsIgnoreCase is called on the procedure type itself, so it must be non-null here;
		// the text "0" means no procedure chosen.
		if (getProcedureType().equalsIgnoreCase("0")){
			throw new BadDataException("Must select an exam procedure.");
		}
		if (GeneralUtils.nullOrEmpty(getOrderPersonName())){
			throw new BadDataException("Enter the person's name who is placing the order.");
		}
		
		// Place of service code 12 requires a full address and phone
		if ( getPlaceOfServiceCode().equalsIgnoreCase("12") ) {
			
			if (GeneralUtils.nullOrEmpty(getAddr1())){
				throw new BadDataException("Address 1 must be entered.");
			}
			if (GeneralUtils.nullOrEmpty(getCity())){
				throw new BadDataException("City must be entered.");
			}
			if (GeneralUtils.nullOrEmpty(getState())){
				throw new BadDataException("State must be entered.");
			}
			if (GeneralUtils.nullOrEmpty(getPostalCode())){
				throw new BadDataException("Zip code must be entered.");
			}
			// Runs only after the empty check, so matchString always receives non-empty text.
			if (!GeneralUtils.matchString(getPostalCode(), MM2Defines.ZIP_PATTERN)){
				throw new BadDataException("Zip code must be xxxxx or xxxxx-xxxx.  Warning billing software may require 9 digits to get paid.");
			}
			if (GeneralUtils.nullOrEmpty(getPhone())){
				throw new BadDataException("Phone number must be entered.");
			}
			if (!GeneralUtils.matchString(getPhone(), MM2Defines.PHONE_PATTERN) ){
				throw new BadDataException("Phone must be entered as xxx-xxx-xxxx");
			}

		}
		if (GeneralUtils.nullOrEmpty(getExamRequested())){
			throw new BadDataException("Procedure(s) must be entered.");
		}
		if (GeneralUtils.nullOrEmpty(getReasonOrdered())){
			throw new BadDataException("Reason for order must be entered.");
		}

		// validate date
		if(GeneralUtils.nullOrEmpty(uiScheduleServiceDate))
			throw new BadDataException("Scheduled Service Date must be entered.");
		else
		if (!GeneralUtils.matchString(uiScheduleServiceDate, MM2Defines.DATE_PATTERN_SLASH))
			throw new BadDataException("Invalid 'Scheduled Service Date' entry format, use format mm/dd/yyyy");
		
		// The date is parsed and set on the bean before the results-phone check. If that later
		// check fails, the new schedule date stays set.
		Dates dt = new Dates();
    	try {
			dt.setUIDate(uiScheduleServiceDate);
			setScheduleServiceDate(dt);
    	} catch (ParseException e) {
			throw new BadDataException("Invalid 'Scheduled Service Date' entry, please verify date is valid");
    	}

		// results phone number is required; service time is optional
		if (GeneralUtils.nullOrEmpty(getResultsPhonedToNumber())){
			throw new BadDataException("Enter the phone number where you would like the exam results phoned.");
		}
		// An empty time leaves any schedule time already on the bean unchanged. Only non-empty
		// text is parsed and stored.
		if (!GeneralUtils.nullOrEmpty(uiScheduleServiceTime)){
			Times scheduleTime = new Times();
			try {
				scheduleTime.setUITime(uiScheduleServiceTime);
				setScheduleServiceTime(scheduleTime);
			} catch (ParseException e) {
				throw new BadDataException("Invalid 'Scheduled Service Time' entry, please verify time is valid");
			}
		}
	}
}
