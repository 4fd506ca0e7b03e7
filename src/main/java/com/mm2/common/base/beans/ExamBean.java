package com.mm2.common.base.beans;

import com.mm2.common.dbclasses.Exams;

/**
 * An exam row plus the patient-home fields of an order. When an order's place of service is
 * "12" (patient home) the DAO copies addr1 ... hospicePatient onto the patient. These fields are
 * not Exams columns. All of them start "" (placeOfServiceCode is compared unguarded).
 */
public class ExamBean extends Exams {

	private static final long serialVersionUID = 7653507098585928485L;

	private String placeOfServiceCode = "";
	private String addr1 = "";
	private String addr2 = "";
	private String city = "";
	private String state = "";
	private String postalCode = "";
	private String phone = "";
	private String altPhone = "";
	private String hospicePatient = "";

	public ExamBean() {
		super();
	}

	public void setPlaceOfServiceCode(String placeOfServiceCode) {
		this.placeOfServiceCode = placeOfServiceCode;
	}

	public String getPlaceOfServiceCode() {
		return placeOfServiceCode;
	}

	public void setAddr1(String addr1) {
		this.addr1 = addr1;
	}

	public String getAddr1() {
		return addr1;
	}

	public void setAddr2(String addr2) {
		this.addr2 = addr2;
	}

	public String getAddr2() {
		return addr2;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCity() {
		return city;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getState() {
		return state;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhone() {
		return phone;
	}

	public void setAltPhone(String altPhone) {
		this.altPhone = altPhone;
	}

	public String getAltPhone() {
		return altPhone;
	}

	public void setHospicePatient(String hospicePatient) {
		this.hospicePatient = hospicePatient;
	}

	public String getHospicePatient() {
		return hospicePatient;
	}

}
