/*
 * Holds one record's values as private fields behind getter and setter pairs that store and return
 * each value unchanged. Several values that look numeric or structured, such as lat, lon and
 * dispatchRegionIDs, are kept as Strings, and nothing here parses or checks them. Related fields
 * are not kept in step automatically: setting lat or lon leaves latLonLastUpdatedTS untouched. A
 * new instance has 0 in its long and int fields and null in the rest.
 */
package com.mm2.common.dbclasses;

import com.webi.util.Timestamps;

import java.io.Serializable;

public class Technicians implements Serializable
{
	/**
	 * Changing this value breaks deserialization of previously serialized instances with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1364839713554154906L;

	private long	pkTechnician;
	private String	firstName;
	private String	lastName;
	private String	dispatchWAPAddress;
	private String	statusFlag;
	/**
	 * A plain int with no bit or range checks here; it defaults to 0 until setMessageMask is
	 * called.
	 */
	private int		messageMask;
	private String	useTechMobile;
	/**
	 * Kept as the exact String given. The field is not transient, so it is included when the
	 * object is serialized.
	 */
	private String	pinTechMobile;
	private String	jobDescription;
	/**
	 * Kept as a String, not a number; nothing here parses it or checks a range, so callers needing
	 * a numeric value must parse it and handle failures themselves.
	 */
	private String	lat;
	private String	lon;
	private String	techMobileCancel;
	private String	shiftStatus;
	private String	useTechMobileApp;
	/**
	 * Not touched by setLat or setLon; a caller changing either must set this too, or it keeps its
	 * old value.
	 */
	private Timestamps	latLonLastUpdatedTS;
	/**
	 * A single String rather than a collection; nothing here splits it or checks its format, so an
	 * empty string and null stay distinct.
	 */
	private String	dispatchRegionIDs;
	

	public Technicians()
	{
	}

	//Getters and Setters
	
	public void setPkTechnician (long pkTechnician)
	{
		this.pkTechnician = pkTechnician;
	}
	public long getPkTechnician ()
	{
		return pkTechnician;       
	}
	
	public void setFirstName (String firstName)
	{
		this.firstName = firstName;
	}
	public String getFirstName ()
	{
		return firstName;       
	}
	
	public void setLastName (String lastName)
	{
		this.lastName = lastName;
	}
	public String getLastName ()
	{
		return lastName;       
	}
	
	public void setDispatchWAPAddress (String dispatchWAPAddress)
	{
		this.dispatchWAPAddress = dispatchWAPAddress;
	}
	public String getDispatchWAPAddress ()
	{
		return dispatchWAPAddress;       
	}
	
	public void setStatusFlag (String statusFlag)
	{
		this.statusFlag = statusFlag;
	}
	public String getStatusFlag ()
	{
		return statusFlag;       
	}
	
	public void setMessageMask (int messageMask)
	{
		this.messageMask = messageMask;
	}
	public int getMessageMask ()
	{
		return messageMask;       
	}
	
	public void setUseTechMobile (String useTechMobile)
	{
		this.useTechMobile = useTechMobile;
	}
	public String getUseTechMobile ()
	{
		return useTechMobile;       
	}
	
	public void setPinTechMobile (String pinTechMobile)
	{
		this.pinTechMobile = pinTechMobile;
	}
	public String getPinTechMobile ()
	{
		return pinTechMobile;       
	}
	
	public void setJobDescription (String jobDescription)
	{
		this.jobDescription = jobDescription;
	}
	public String getJobDescription ()
	{
		return jobDescription;       
	}
	
	public void setLat (String lat)
	{
		this.lat = lat;
	}
	public String getLat ()
	{
		return lat;       
	}
	
	public void setLon (String lon)
	{
		this.lon = lon;
	}
	public String getLon ()
	{
		return lon;       
	}
	
	public void setTechMobileCancel (String techMobileCancel)
	{
		this.techMobileCancel = techMobileCancel;
	}
	public String getTechMobileCancel ()
	{
		return techMobileCancel;       
	}
	
	public void setShiftStatus (String shiftStatus)
	{
		this.shiftStatus = shiftStatus;
	}
	public String getShiftStatus ()
	{
		return shiftStatus;       
	}
	
	public void setUseTechMobileApp (String useTechMobileApp)
	{
		this.useTechMobileApp = useTechMobileApp;
	}
	public String getUseTechMobileApp ()
	{
		return useTechMobileApp;       
	}
	
	public void setLatLonLastUpdatedTS (Timestamps latLonLastUpdatedTS)
	{
		this.latLonLastUpdatedTS = latLonLastUpdatedTS;
	}
	public Timestamps getLatLonLastUpdatedTS ()
	{
		return latLonLastUpdatedTS;       
	}

	public String getDispatchRegionIDs() {
		return dispatchRegionIDs;
	}

	public void setDispatchRegionIDs(String dispatchRegionIDs) {
		this.dispatchRegionIDs = dispatchRegionIDs;
	}
	
}
