/*
 * Adds a cptAndLateral string to the CPTCodes record so the record can be used as a form bean;
 * validateData makes no checks.
 */
package com.mm2.common.base.formbeans;

import com.mm2.common.staticdbclasses.CPTCodes;
import com.webi.framework.BadDataException;
import com.webi.framework.IFormBean;

public class LateralCPTCodes extends CPTCodes implements IFormBean{
   
	private static final long serialVersionUID = -1363192767768055052L;
	/**
	 * Starts as "", so the getter returns "" until a value is set.
	 */
	private String cptAndLateral="";
	
	public String getCptAndLateral() {
		return this.cptAndLateral;
	}
	public void setCptAndLateral(String cptAndLateral) {
		this.cptAndLateral = cptAndLateral;
	}

	/**
	 * Empty, so every value passes validation.
	 */
	public void validateData() throws BadDataException {
	}
	
}
