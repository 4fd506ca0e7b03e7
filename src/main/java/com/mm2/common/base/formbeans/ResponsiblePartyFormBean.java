package com.mm2.common.base.formbeans;

import com.mm2.common.MM2Defines;
import com.mm2.common.base.beans.ResponsiblePartyBean;
import com.webi.framework.BadDataException;
import com.webi.framework.IFormBean;
import com.webi.util.GeneralUtils;

/**
 * FormBean for Responsible party form
 */
public class ResponsiblePartyFormBean extends ResponsiblePartyBean implements IFormBean
{
	private static final long serialVersionUID = 7578683603073128585L;

	/**
	 * Plain property; validateData never reads it.
	 */
	private int counter;

    /**
     * Starts at -1, as fkPatient does in the constructor, until a caller sets a key.
     */
    private long fkFacility = -1;
    /**
     * Null until set, unlike the empty-string defaults in StudyFormBean.
     */
    private String facilityName = null;
    
    // create an empty instance of this bean so that it can be cleared on demand
	public ResponsiblePartyFormBean()
	{
        setFkPatient(-1);
	}
	
	public int getCounter()
	{
	    return counter;
	}
	
	public void setCounter(int counter)
	{
	    this.counter = counter;
	}
	
    public void setFkFacility(long fkFacility)
    {
        this.fkFacility = fkFacility;
    }

    public long getFkFacility()
    {
        return fkFacility;
    }
    
    public void setFacilityName(String facilityName)
    {
        this.facilityName = facilityName;
    }

    public String getFacilityName()
    {
        return facilityName;
    }
    
	// this method validates that the data in this FormBean is ready for
	// persisitnce to the database. It should throw a BadDataException if
	// the data is not acceptable for any reason
	public void validateData() throws BadDataException
	{
		// Every address field is required; the first empty one, in this order, is reported.
		if (GeneralUtils.nullOrEmpty(getLastName()))
			throw new BadDataException("Must enter a last name");
		if (GeneralUtils.nullOrEmpty(getFirstName()))
			throw new BadDataException("Must enter a first name");
		if (GeneralUtils.nullOrEmpty(getAddr1()))
			throw new BadDataException("Must enter an address");
		if (GeneralUtils.nullOrEmpty(getCity()))
			throw new BadDataException("Must enter a city");
		if (GeneralUtils.nullOrEmpty(getState()))
			throw new BadDataException("Must enter a state");
		// The zip is checked for emptiness first, then for format, so an empty zip gets the "Must
		// enter" message rather than the format one.
		if (GeneralUtils.nullOrEmpty(getPostalCode()))
			throw new BadDataException("Must enter a zip code");
        else if (!GeneralUtils.matchString(getPostalCode(), MM2Defines.ZIP_PATTERN))
            throw new BadDataException("Zip code must be xxxxx or xxxxx-xxxx.");
	}
}
