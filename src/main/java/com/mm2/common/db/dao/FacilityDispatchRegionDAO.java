/*
 * Reads every facility paired with its dispatch region by matching pkDispatchRegion to
 * fkDispatchRegion. Both name columns are renamed to facilityName and dispatchRegionName so they
 * stay distinct in FacilityDispatchRegionBean rows, and facilities with no matching region are
 * left out.
 */
package com.mm2.common.db.dao;

import com.mm2.common.MM2DataSource;
import com.mm2.common.base.beans.FacilityDispatchRegionBean;
import com.webi.sqlframework.SQLResults;

import java.sql.SQLException;

public final class FacilityDispatchRegionDAO
{
	private static final String SQL_FACILITY_REGION_READ = "SELECT Facilities.pkFacility, Facilities.name AS facilityName, DispatchRegions.pkDispatchRegion, DispatchRegions.name AS dispatchRegionName FROM Facilities, DispatchRegions WHERE pkDispatchRegion = fkDispatchRegion";

	private FacilityDispatchRegionDAO()
	{
		
	}
	
	public static SQLResults getFacilityDispatchRegionList(MM2DataSource mm2DS) 
		throws SQLException
	{
		return mm2DS.readData(SQL_FACILITY_REGION_READ, FacilityDispatchRegionBean.class.getName());
	}	
}
