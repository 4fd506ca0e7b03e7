/*
 * Holds the form data for an interpreting record. The constructor and validateData both set prefix
 * and suffix to "" when they are empty. validateData then requires taxonomy code, name, an NPI
 * that matches NPI_PATTERN, address, city, state and a zip that matches ZIP_PATTERN, throwing on
 * the first failure.
 */
package com.mm2.common.base.formbeans;

import com.mm2.common.MM2Defines;
import com.mm2.common.base.beans.InterpretingBean;
import com.webi.framework.BadDataException;
import com.webi.framework.IFormBean;
import com.webi.util.GeneralUtils;

public class InterpretingFormBean extends InterpretingBean implements IFormBean
{
	private static final long serialVersionUID = -1367227272149376738L;
	
	public InterpretingFormBean()
	{
		// Prefix and suffix start as "" rather than null.
		setPrefix("");
		setSuffix("");
	}

	public void validateData() throws BadDataException
	{
		// These two resets happen before any check can throw, so even a failed validation leaves
		// prefix and suffix as "" instead of null or empty values.
		if (GeneralUtils.nullOrEmpty(getSuffix()))
			setSuffix("");
		
		if (GeneralUtils.nullOrEmpty(getPrefix()))
			setPrefix("");
		
		if (GeneralUtils.nullOrEmpty(getTaxonomyCode()))
			throw new BadDataException("Taxonomy code must be entered.");
		
		if (GeneralUtils.nullOrEmpty(getLastName()))
			throw new BadDataException("Last name must be entered.");
		
		if (GeneralUtils.nullOrEmpty(getFirstName()))
			throw new BadDataException("First name must be entered.");
	
		if (GeneralUtils.nullOrEmpty(getNationalPin()))
			throw new BadDataException("Must enter a valid NPI number.");
		
		// The NPI format is tested only after it is known to be non-empty, so an empty NPI gets
		// the "must enter" message instead.
		if (!GeneralUtils.matchString(getNationalPin(),MM2Defines.NPI_PATTERN))
				throw new BadDataException("NPI not entered in proper format.");
		
		if (GeneralUtils.nullOrEmpty(getAddr1()))
			throw new BadDataException("Address must be entered.");
		
		if (GeneralUtils.nullOrEmpty(getCity()))
			throw new BadDataException("City must be entered.");
		
		// Unlike the facility forms, the state is not upper-cased here.
		if (GeneralUtils.nullOrEmpty(getState()))
			throw new BadDataException("State must be entered.");
		
		if (GeneralUtils.nullOrEmpty(getPostalCode()))
			throw new BadDataException("Zip  must be entered.");
		
		if (!GeneralUtils.matchString(getPostalCode(),MM2Defines.ZIP_PATTERN))
			throw new BadDataException("Zip code must be xxxxx or xxxxx-xxxx.  Warning billing software may require 9 digits to get paid.");
	}
	
}
