/*
 * Links one facility to one dispatch region by carrying both keys and both names in a single
 * serializable bean. Nothing checks that the names match the keys; each setter stores its value as
 * given.
 */
package com.mm2.common.base.beans;

import java.io.Serializable;

public class FacilityDispatchRegionBean implements Serializable  {
	
	private static final long serialVersionUID = 3097287676544186826L;
	
	/**
	 * No field has an initializer: the keys read 0 and the names null until their setters are
	 * called.
	 */
	private long pkFacility;
	private String facilityName;
	private long pkDispatchRegion;
	private String dispatchRegionName;
	
	public long getPkFacility() {
		return pkFacility;
	}
	public void setPkFacility(long pkFacility) {
		this.pkFacility = pkFacility;
	}
	public String getFacilityName() {
		return facilityName;
	}
	public void setFacilityName(String facilityName) {
		this.facilityName = facilityName;
	}
	public long getPkDispatchRegion() {
		return pkDispatchRegion;
	}
	public void setPkDispatchRegion(long pkDispatchRegion) {
		this.pkDispatchRegion = pkDispatchRegion;
	}
	public String getDispatchRegionName() {
		return dispatchRegionName;
	}
	public void setDispatchRegionName(String dispatchRegionName) {
		this.dispatchRegionName = dispatchRegionName;
	}
}
