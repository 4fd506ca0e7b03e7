/*
 * Adds two text fields naming patients to assign to and unassign from a referring physician,
 * carried alongside the fields inherited from ReferringBean. validateData accepts any content, so
 * both strings reach the caller exactly as posted.
 */
package com.mm2.common.base.formbeans;

import com.mm2.common.base.beans.ReferringBean;
import com.webi.framework.BadDataException;
import com.webi.framework.IFormBean;

public class ClinicianAssignReferFormBean extends ReferringBean implements IFormBean {

	private static final long serialVersionUID = -8413079491335189227L;
	/**
	 * Both start as "", so the getters return empty text rather than null until a setter passes
	 * null.
	 */
	private String assignPatients = "";
	private String unAssignPatients = "";

	/**
	 * @return the assignPatients
	 */
	public String getAssignPatients() {
		return this.assignPatients;
	}

	/**
	 * @param assignPatients the assignPatients to set
	 */
	public void setAssignPatients(String assignPatients) {
		this.assignPatients = assignPatients;
	}

	/**
	 * @return the unAssignPatients
	 */
	public String getUnAssignPatients() {
		return this.unAssignPatients;
	}

	/**
	 * @param unAssignPatients the unAssignPatients to set
	 */
	public void setUnAssignPatients(String unAssignPatients) {
		this.unAssignPatients = unAssignPatients;
	}

	@Override
	public void validateData() throws BadDataException {
	}

}
