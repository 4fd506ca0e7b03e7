/*
 * Holds a facility fax entry, with a facility name kept for display. validateData requires a fax
 * number matching DOC_FAX_PATTERN and a non-empty description.
 */
package com.mm2.common.base.formbeans;

import com.mm2.common.MM2Defines;
import com.mm2.common.base.beans.FacilityFaxBean;
import com.webi.framework.BadDataException;
import com.webi.framework.IFormBean;
import com.webi.util.GeneralUtils;

import java.io.Serializable;

public class FacilityFaxFormBean extends FacilityFaxBean implements IFormBean, Serializable
{
	private static final long serialVersionUID = -1575166470949504426L;
	/**
	 * Kept on this bean only and not checked by validateData.
	 */
	private String facilityName="";
	
	public void setFacilityName(String value)
	{
		this.facilityName=value;
	}
	
	public String getFacilityName()
	{
		return this.facilityName;
	}
	
	public void validateData() throws BadDataException
	{
		if (GeneralUtils.nullOrEmpty(getFax()))
			throw new BadDataException("Fax number must be entered.");
		
		// Uses DOC_FAX_PATTERN, not the PHONE_PATTERN that the facility form uses for its fax
		// field.
		if (!GeneralUtils.matchString(getFax(), MM2Defines.DOC_FAX_PATTERN))
			throw new BadDataException("Invalid 'Fax' entry format, enter up to 12 numbers with no spaces, dashes, or parenthesis.");
			
		if (GeneralUtils.nullOrEmpty(getDescription()))
			throw new BadDataException("Description must be entered.");
	}
}
