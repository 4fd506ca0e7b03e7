package com.mm2.common.base.beans;

import com.mm2.common.dbclasses.Radiologist;

/**
 * A Radiologist row plus the columns of its radiology group (Providers) that the interpreting
 * list selects: the group name, phone, fax, contactEmail and status. Strings start "".
 */
public class InterpretingBean extends Radiologist {

	private static final long serialVersionUID = 3213672806955107832L;

	private String name = "";
	private String phone = "";
	private String fax = "";
	private String contactEmail = "";
	private String status = "";

	public InterpretingBean() {
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhone() {
		return phone;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getFax() {
		return fax;
	}

	public void setContactEmail(String contactEmail) {
		this.contactEmail = contactEmail;
	}

	public String getContactEmail() {
		return contactEmail;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

}
