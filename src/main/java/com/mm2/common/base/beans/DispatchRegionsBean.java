/*
 * Extends DispatchRegions with a business region name kept beside the inherited values.
 */
package com.mm2.common.base.beans;

import com.mm2.common.dbclasses.DispatchRegions;

public class DispatchRegionsBean extends DispatchRegions  {
	
	private static final long serialVersionUID = 2111787997598420987L;
	/**
	 * Starts as empty text; the setter stores whatever it receives, null included.
	 */
	private String businessRegionName = "";
	
	public String getBusinessRegionName() { return this.businessRegionName; }
	public void setBusinessRegionName( String s ) { this.businessRegionName = s; }

}
