/*
 * Holds the form data for a facility owner, plus a limited flag kept for the caller. validateData
 * requires name, address, city, state, zip, phone, contact and status flag, and upper-cases the
 * state. It checks fax and email formats only when those fields are filled in, and throws on the
 * first failure.
 */
package com.mm2.common.base.formbeans;

import com.mm2.common.MM2Defines;
import com.mm2.common.base.beans.FacilityOwnerBean;
import com.webi.framework.BadDataException;
import com.webi.framework.IFormBean;
import com.webi.util.GeneralUtils;

public class FacilityOwnerFormBean extends FacilityOwnerBean implements IFormBean
{
	private static final long serialVersionUID = -5145461016857249430L;
	/**
	 * Stored for the caller only; validateData ignores it.
	 */
	private boolean limited=false;
	

	public boolean isLimited() {
		return limited;
	}

	public void setLimited(boolean limited) {
		this.limited = limited;
	}

	public void validateData() throws BadDataException
	{
		
		if (GeneralUtils.nullOrEmpty(getName()))
			throw new BadDataException("Name must be entered.");
		
		if (GeneralUtils.nullOrEmpty(getAddr1()))
			throw new BadDataException("Address line 1 must be entered.");
		
		if (GeneralUtils.nullOrEmpty(getCity()))
			throw new BadDataException("City must be entered.");
		
		if (GeneralUtils.nullOrEmpty(getState()))
			throw new BadDataException("State must be entered.");
		
		// Runs after the empty check, so "tx" is stored as "TX" once validation reaches this step.
		setState(getState().toUpperCase());
		
		if (GeneralUtils.nullOrEmpty(getPostalCode()))
			throw new BadDataException("Zip code must be entered.");
		
		if (!GeneralUtils.matchString(getPostalCode(),MM2Defines.ZIP_PATTERN))
			throw new BadDataException("Zip code must be xxxxx or xxxxx-xxxx.");
		
		if (GeneralUtils.nullOrEmpty(getPhone()))
			throw new BadDataException("Phone must be entered.");
		
		if (!GeneralUtils.matchString(getPhone(),MM2Defines.PHONE_PATTERN))
			throw new BadDataException("Phone must be entered as xxx-xxx-xxxx");
		
		// The fax is optional here, unlike in FacilityFormBean, but when present it must match
		// PHONE_PATTERN.
		if (!GeneralUtils.nullOrEmpty(getFax()) && !GeneralUtils.matchString(getFax(),MM2Defines.PHONE_PATTERN))
			throw new BadDataException("Fax must be entered as xxx-xxx-xxxx");
		
		if (!GeneralUtils.nullOrEmpty(getEmail()) && !GeneralUtils.matchString(getEmail(),MM2Defines.EMAIL_PATTERN))
			throw new BadDataException("Email address not entered in proper format.");
		
		if (GeneralUtils.nullOrEmpty(getContact()))
			throw new BadDataException("Contract must be entered.");

		// This check comes last, so a missing status flag is reported only after every other field
		// passes.
		if (GeneralUtils.nullOrEmpty(getStatusFlag()))
			throw new BadDataException("Must select a status flag.");

	}
}
