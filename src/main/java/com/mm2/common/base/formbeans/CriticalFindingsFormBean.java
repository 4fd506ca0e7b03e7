/*
 * Holds a critical-finding value for an exam; validateData accepts only the letters U, Y or N, in
 * either letter case.
 */
package com.mm2.common.base.formbeans;

import com.webi.framework.BadDataException;
import com.webi.framework.IFormBean;
import com.webi.util.GeneralUtils;

import java.io.Serializable;

public class CriticalFindingsFormBean implements IFormBean, Serializable
{
	private static final long serialVersionUID = 4573725795000211136L;
	
	private long id;
	private long fkExamID;
	private String criticalFinding;
	
	public String getCriticalFinding() {
		return criticalFinding;
	}

	public void setCriticalFinding(String value) {
		this.criticalFinding = value;
	}	

	public long getFkExamID() {
		return fkExamID;
	}

	public void setFkExamID(long value) {
		this.fkExamID = value;
	}	

	public long getId() {
		return id;
	}

	public void setId(long value) {
		this.id = value;
	}
	
	public void validateData() throws BadDataException
	{
		if (GeneralUtils.nullOrEmpty(getCriticalFinding())) 
			throw new BadDataException("Critical Finding must be entered.");
		
		// The value is upper-cased only for the test, so "y" passes but is kept as "y". matches
		// needs the whole string to fit, so "YN" or " Y" fails.
		if (!getCriticalFinding().toUpperCase().matches("U|Y|N"))
			throw new BadDataException("Critical Finding must be either U or Y or N.");		
	}
}
