package com.mm2.common.base.formbeans;

import com.mm2.common.base.beans.TechBean;
import com.mm2.common.security.LoginHelper;
import com.webi.framework.BadDataException;
import com.webi.framework.IFormBean;
import com.webi.util.GeneralUtils;

/**
 * FormBean for Tech
 */
public class TechFormBean extends TechBean implements IFormBean
{
	private static final long serialVersionUID = 7307809582471611214L;

	private boolean limited = false;
	
	public boolean isLimited()
	{
		return limited;
	}

	public void setLimited(boolean limited)
	{
		this.limited = limited;
	}

	/**
	 * Exposed through getAssocName and setAssocName, not through a getter named after the field.
	 */
	private String assoc_name = "";
	
	public String getAssocName()
	{
		return assoc_name;
	}

	public void setAssocName(String assoc_name)
	{
		this.assoc_name = assoc_name;
	}
	
	// create an empty instance of this bean so that it can be cleared on demand
	public TechFormBean()
	{
	    // A new form starts with message mask 1 and an empty job description.
	    setMessageMask(1);
	    setJobDescription("");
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
	    // The dispatch address is optional; when present it goes through validateEmailAddress
	    // rather than a pattern from MM2Defines.
	    if (!GeneralUtils.nullOrEmpty(getDispatchWAPAddress())&&
	            !GeneralUtils.validateEmailAddress(getDispatchWAPAddress()))
	        throw new BadDataException("You have entered an invalid email address.");
	    // PIN rules apply only when useTechMobile is "Y", in any case; empty or other values skip
	    // them.
	    if (!GeneralUtils.nullOrEmpty(getUseTechMobile()))
	    {
	        if (getUseTechMobile().equalsIgnoreCase("Y"))
	        {
	            if (GeneralUtils.nullOrEmpty(getPinTechMobile()))
                    throw new BadDataException("Access Pin is required.");
	            // checkPin returns null or empty on success; any other text is the reason and is
	            // shown inside the error message.
	            String valid = LoginHelper.checkPin(getPinTechMobile());
	            if (!GeneralUtils.nullOrEmpty(valid))
	                throw new BadDataException("Access Pin failed validation check: "+valid+".");
	        }
	    }
	    
	}
}
