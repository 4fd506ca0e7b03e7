/*
 * Holds one record's values as private fields, each exposed only through a getter and setter pair
 * that stores and returns the value unchanged. No setter validates, trims or defaults its input,
 * and fields do not depend on each other, so they may be set in any order. Two timestamp types are
 * used side by side, the com.webi.util Timestamps class and java.sql.Timestamp, so each accessor
 * needs its own type. The class does not override equals or hashCode, so two instances with equal
 * fields still compare unequal.
 */
package com.mm2.common.dbclasses;

import com.webi.util.Timestamps;

import java.io.Serializable;
import java.sql.Timestamp;

public class ReferringPhysicians implements Serializable
{
	/**
	 * Keep this value fixed while serialized copies exist; changing it makes reading them back
	 * throw InvalidClassException.
	 */
	private static final long serialVersionUID = -2471840868747027143L;
	
	private long 	pkReferringPhysician;
	private String  lastName;
	private String  firstName;
	private String  middleName;
	private String 	suffix;
	/**
	 * Stored apart from physicianID; nothing here ties one value to the other or requires both to
	 * be present.
	 */
	private String	primaryIDQualifier;
	private String  physicianID;
	private String  taxonomyCode;
	private String  referPhone;
	private String 	referEmail;
	private String	referFax;
	private String  esignStatus;
	/**
	 * A primitive int, so it reads 0 until set, and the setter accepts any int, negative values
	 * included.
	 */
	private int		esignInterval;
	private String	esignEmail;
	/**
	 * Kept as the exact String given and returned unchanged. The field is not transient, so it is
	 * written out with the rest of the object when serialized.
	 */
	private String 	esignPwd;
	/**
	 * Uses com.webi.util.Timestamps, unlike lastUpdatedTS, so callers must pass and expect this
	 * type here.
	 */
	private Timestamps esignLastMailed;
	/**
	 * Any spelling or null is accepted here and returned unchanged, since no allowed set of values
	 * is enforced.
	 */
	private String 	statusFlag;
	private String  pecosEnrolled;
	private String  addr1;
	private String  addr2;
	private String  city;
	private String  state;
	private String  postalCode;
	private String  degree;
	private String  signatureOnFile;
	private String  comments;
	private String  faxReqFormsFlag;
	private String  faxSkip;
	/**
	 * A primitive long that defaults to 0, so an unset group and a stored 0 look the same to
	 * callers.
	 */
	private long    fkClinicianGroup;
    /**
     * A java.sql.Timestamp rather than the Timestamps type used by esignLastMailed.
     */
    private Timestamp lastUpdatedTS;

	/**
	 * Leaves every long and int at 0 and every reference at null; callers fill fields through the
	 * setters.
	 */
	public ReferringPhysicians()
	{
	}

	//Getters and Setters

	public void setPkReferringPhysician(long pkReferringPhysician)
	{
		this.pkReferringPhysician = pkReferringPhysician;
	}
	public long getPkReferringPhysician()
	{
		return pkReferringPhysician;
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

	public void setPrimaryIDQualifier(String primaryIDQualifier)
	{
		this.primaryIDQualifier = primaryIDQualifier;
	}
	public String getPrimaryIDQualifier()
	{
		return primaryIDQualifier;
	}

	public void setPhysicianID(String physicianID)
	{
		this.physicianID = physicianID;
	}
	public String getPhysicianID()
	{
		return physicianID;
	}

	public void setTaxonomyCode(String taxonomyCode)
	{
		this.taxonomyCode = taxonomyCode;
	}
	public String getTaxonomyCode()
	{
		return taxonomyCode;
	}

	public void setReferPhone(String referPhone)
	{
		this.referPhone = referPhone;
	}
	public String getReferPhone()
	{
		return referPhone;
	}

	public void setReferEmail(String referEmail)
	{
		this.referEmail = referEmail;
	}
	public String getReferEmail()
	{
		return referEmail;
	}

	public void setReferFax(String referFax)
	{
		this.referFax = referFax;
	}
	public String getReferFax()
	{
		return referFax;
	}

	public void setEsignStatus(String esignStatus)
	{
		this.esignStatus = esignStatus;
	}
	public String getEsignStatus()
	{
		return esignStatus;
	}

	public void setEsignInterval(int esignInterval)
	{
		this.esignInterval = esignInterval;
	}
	public int getEsignInterval()
	{
		return esignInterval;
	}

	public void setEsignEmail(String esignEmail)
	{
		this.esignEmail = esignEmail;
	}
	public String getEsignEmail()
	{
		return esignEmail;
	}

	public void setEsignPwd(String esignPwd)
	{
		this.esignPwd = esignPwd;
	}
	public String getEsignPwd()
	{
		return esignPwd;
	}

	public void setEsignLastMailed(Timestamps esignLastMailed)
	{
		this.esignLastMailed = esignLastMailed;
	}
	public Timestamps getEsignLastMailed()
	{
		return esignLastMailed;
	}

	public void setStatusFlag(String statusFlag)
	{
		this.statusFlag = statusFlag;
	}
	public String getStatusFlag()
	{
		return statusFlag;
	}

	public void setPecosEnrolled(String pecosEnrolled)
	{
		this.pecosEnrolled = pecosEnrolled;
	}
	public String getPecosEnrolled()
	{
		return pecosEnrolled;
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

	public void setDegree(String degree)
	{
		this.degree = degree;
	}
	public String getDegree()
	{
		return degree;
	}

	public void setSignatureOnFile(String signatureOnFile)
	{
		this.signatureOnFile = signatureOnFile;
	}
	public String getSignatureOnFile()
	{
		return signatureOnFile;
	}

	public void setComments(String comments)
	{
		this.comments = comments;
	}
	public String getComments()
	{
		return comments;
	}

	public void setFaxReqFormsFlag(String faxReqFormsFlag)
	{
		this.faxReqFormsFlag = faxReqFormsFlag;
	}
	public String getFaxReqFormsFlag()
	{
		return faxReqFormsFlag;
	}

	public void setFaxSkip(String faxSkip)
	{
		this.faxSkip = faxSkip;
	}
	public String getFaxSkip()
	{
		return faxSkip;
	}

	public void setFkClinicianGroup(long fkClinicianGroup)
	{
		this.fkClinicianGroup = fkClinicianGroup;
	}
	public long getFkClinicianGroup()
	{
		return fkClinicianGroup;
	}

	
	/**
	 * Returns the stored Timestamp object itself. Timestamp is mutable through setTime and
	 * setNanos, so a caller changing it also changes this bean's value.
	 */
	public Timestamp getLastUpdatedTS() {
		return lastUpdatedTS;
	}

	/**
	 * Stores the reference as given; null is accepted and later returned by the getter.
	 */
	public void setLastUpdatedTS(Timestamp lastUpdatedTS) {
		this.lastUpdatedTS = lastUpdatedTS;
	}	
}
