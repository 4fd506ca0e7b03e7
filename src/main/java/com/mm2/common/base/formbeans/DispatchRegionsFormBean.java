/*
 * Holds the form data for a dispatch region. validateData requires a name and a phone number that
 * matches PHONE_PATTERN. It also requires a comma-separated list of dispatch email addresses, each
 * of which must match EMAIL_PATTERN.
 */
package com.mm2.common.base.formbeans;

import com.mm2.common.MM2Defines;
import com.mm2.common.base.beans.DispatchRegionsBean;
import com.webi.framework.BadDataException;
import com.webi.framework.IFormBean;
import com.webi.util.GeneralUtils;

import java.io.Serializable;

public class DispatchRegionsFormBean extends DispatchRegionsBean implements IFormBean, Serializable
{
	private static final long serialVersionUID = 347115273803611279L;
	
	public DispatchRegionsFormBean()
	{
		// A new region starts with message mask 1.
		setMessageMask(1);
	}
	public void validateData() throws BadDataException
	{
		if (GeneralUtils.nullOrEmpty(getName()))
			throw new BadDataException("Name must be entered.");
		
		if (GeneralUtils.nullOrEmpty(getPhone()))
			throw new BadDataException("Phone must be entered.");
		
		if (!GeneralUtils.matchString(getPhone(),MM2Defines.PHONE_PATTERN))
			throw new BadDataException("Phone must be entered as xxx-xxx-xxxx");
		
		if (GeneralUtils.nullOrEmpty(getEmailDispatch()))
			throw new BadDataException("Dispatch email address must be entered.");
		
		// check email dispatch
		String[] emails = getEmailDispatch().split("\\,");
		
		if (emails != null)
		{	
			for (int z=0; z < emails.length; z++)
			{	
				if (!GeneralUtils.matchString(emails[z],MM2Defines.EMAIL_PATTERN))
					throw new BadDataException("Dispatch email address not entered in proper format.");
			}
		}
	}
}
