/*
 * Carries one patient row as a serializable bean of independent fields: identity and facility
 * keys, name parts, dates of birth and death, contact and address text, insurance and status
 * flags, coordinates and two update stamps. Every accessor only stores or returns its field, and
 * nothing validates, trims or converts, so flag and code strings keep whatever format the caller
 * wrote. Two time types sit side by side: Timestamps for insVerifiedOnTS and java.sql.Timestamp
 * for lastUpdatedTS.
 */
package com.mm2.common.dbclasses;

import com.webi.util.Dates;
import com.webi.util.Timestamps;

import java.io.Serializable;
import java.sql.Timestamp;

public class Patients implements Serializable
{
	/**
	 * Keeps the stream class identity fixed; a different value makes older serialized patients
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = -6234044247650374103L;
	/**
	 * A primitive long, so an instance whose key was never set reports 0, the same as an explicit
	 * 0.
	 */
	private long pkPatient;
	private long fkFacility;
	private String roomNum;
	private String lastName;
	private String firstName;
	private String middleName;
	private String suffix;
	/**
	 * Both date fields stay null until set, so readers must handle null. Because the fields are
	 * not transient, a Patients instance serializes only if the Dates values it holds are
	 * themselves serializable.
	 */
	private Dates dod;
	private Dates dob;
	private String genderCode;
	private String sSNum;
	private String statusFlag;
	private String comments;
	private String addr1;
	private String addr2;
	private String city;
	private String state;
	private String postalCode;
	private String phone;
	private String deductiblePaid;
	private Timestamps insVerifiedOnTS;
	private String emrPatientid;
	private String insVerified;
	private String emrIns;
	private String hospicePatient;
	private String maritalStatus;
	/**
	 * Latitude and longitude are plain strings, so any numeric parsing, range check or formatting
	 * falls to the caller.
	 */
	private String lat;
	private String lon;
	private String altPhone;
	private String altPatientId;

	public String getAltPatientId()
	{
		return altPatientId;
	}

	public void setAltPatientId(String altPatientId)
	{
		this.altPatientId = altPatientId;
	}

	/**
	 * java.sql.Timestamp is mutable, so if a caller later changes the object it passed to
	 * setLastUpdatedTS, the value this bean returns changes too, and the getter hands out that
	 * same object.
	 */
	private Timestamp lastUpdatedTS;

	public void setPkPatient(long pkPatient)
	{
		this.pkPatient = pkPatient;
	}

	public long getPkPatient()
	{
		return pkPatient;
	}

	public void setFkFacility(long fkFacility)
	{
		this.fkFacility = fkFacility;
	}

	public long getFkFacility()
	{
		return fkFacility;
	}

	public void setRoomNum(String roomNum)
	{
		this.roomNum = roomNum;
	}

	public String getRoomNum()
	{
		return roomNum;
	}

	public void setLastName(String lastName)
	{
		this.lastName = lastName;
	}

	public String getLastName()
	{
		return lastName;
	}

	public void setFirstName(String firstName)
	{
		this.firstName = firstName;
	}

	public String getFirstName()
	{
		return firstName;
	}

	public void setMiddleName(String middleName)
	{
		this.middleName = middleName;
	}

	public String getMiddleName()
	{
		return middleName;
	}

	public void setSuffix(String suffix)
	{
		this.suffix = suffix;
	}

	public String getSuffix()
	{
		return suffix;
	}

	public void setDod(Dates dod)
	{
		this.dod = dod;
	}

	public Dates getDod()
	{
		return dod;
	}

	public void setDob(Dates dob)
	{
		this.dob = dob;
	}

	public Dates getDob()
	{
		return dob;
	}

	public void setGenderCode(String genderCode)
	{
		this.genderCode = genderCode;
	}

	public String getGenderCode()
	{
		return genderCode;
	}

	/**
	 * The name after get/set starts with two capitals, so JavaBeans introspection keeps the
	 * property name as SSNum rather than lowering it to sSNum. Bindings that look up this property
	 * by name must use SSNum.
	 */
	public void setSSNum(String sSNum)
	{
		this.sSNum = sSNum;
	}

	public String getSSNum()
	{
		return sSNum;
	}

	public void setStatusFlag(String statusFlag)
	{
		this.statusFlag = statusFlag;
	}

	public String getStatusFlag()
	{
		return statusFlag;
	}

	public void setComments(String comments)
	{
		this.comments = comments;
	}

	public String getComments()
	{
		return comments;
	}

	public void setAddr1(String addr1)
	{
		this.addr1 = addr1;
	}

	public String getAddr1()
	{
		return addr1;
	}

	public void setAddr2(String addr2)
	{
		this.addr2 = addr2;
	}

	public String getAddr2()
	{
		return addr2;
	}

	public void setCity(String city)
	{
		this.city = city;
	}

	public String getCity()
	{
		return city;
	}

	public void setState(String state)
	{
		this.state = state;
	}

	public String getState()
	{
		return state;
	}

	public void setPostalCode(String postalCode)
	{
		this.postalCode = postalCode;
	}

	public String getPostalCode()
	{
		return postalCode;
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
	}

	public String getPhone()
	{
		return phone;
	}

	public void setDeductiblePaid(String deductiblePaid)
	{
		this.deductiblePaid = deductiblePaid;
	}

	public String getDeductiblePaid()
	{
		return deductiblePaid;
	}

	public void setInsVerifiedOnTS(Timestamps insVerifiedOnTS)
	{
		this.insVerifiedOnTS = insVerifiedOnTS;
	}

	public Timestamps getInsVerifiedOnTS()
	{
		return insVerifiedOnTS;
	}

	public void setEmrPatientid(String emrPatientid)
	{
		this.emrPatientid = emrPatientid;
	}

	public String getEmrPatientid()
	{
		return emrPatientid;
	}

	public void setInsVerified(String insVerified)
	{
		this.insVerified = insVerified;
	}

	public String getInsVerified()
	{
		return insVerified;
	}

	public void setEmrIns(String emrIns)
	{
		this.emrIns = emrIns;
	}

	public String getEmrIns()
	{
		return emrIns;
	}

	public void setHospicePatient(String hospicePatient)
	{
		this.hospicePatient = hospicePatient;
	}

	public String getHospicePatient()
	{
		return hospicePatient;
	}

	public void setMaritalStatus(String maritalStatus)
	{
		this.maritalStatus = maritalStatus;
	}

	public String getMaritalStatus()
	{
		return maritalStatus;
	}

	public void setLat(String lat)
	{
		this.lat = lat;
	}

	public String getLat()
	{
		return lat;
	}

	public void setLon(String lon)
	{
		this.lon = lon;
	}

	public String getLon()
	{
		return lon;
	}

	public void setAltPhone(String altPhone)
	{
		this.altPhone = altPhone;
	}

	public String getAltPhone()
	{
		return altPhone;
	}

	public Timestamp getLastUpdatedTS()
	{
		return lastUpdatedTS;
	}

	public void setLastUpdatedTS(Timestamp lastUpdatedTS)
	{
		this.lastUpdatedTS = lastUpdatedTS;
	}

}
