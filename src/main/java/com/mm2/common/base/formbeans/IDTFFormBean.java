/*
 * Holds an IDTF entry. validateData requires a CPT code and confirms that it exists by querying
 * the CPTCodes table through MM2StaticDataSource. Both a missing code and a SQL failure reach the
 * caller as BadDataException.
 */
package com.mm2.common.base.formbeans;

import com.mm2.common.MM2StaticDataSource;
import com.mm2.common.base.beans.IDTFBean;
import com.mm2.common.staticdbclasses.CPTCodes;
import com.webi.framework.BadDataException;
import com.webi.framework.IFormBean;
import com.webi.sqlframework.SQLResults;
import com.webi.util.GeneralUtils;

import java.sql.SQLException;

public class IDTFFormBean extends IDTFBean implements IFormBean
{
	private static final long serialVersionUID = 2745431957436083866L;
	/**
	 * Each bean creates its own data source when it is constructed, and validateData uses it for
	 * the lookup.
	 */
	private MM2StaticDataSource mm2StaticDS = new MM2StaticDataSource();
	
	public void validateData() throws BadDataException
	{
		if (GeneralUtils.nullOrEmpty(getIdtfCPTCode()))
			throw new BadDataException("Must enter a cpt code");
	
		try {
			String sql = "";
			Object[] obj= new Object[1];
			SQLResults sqlResults = null;
			// the code must exist in the master CPT code list
			sql = "SELECT * FROM CPTCodes WHERE pkCPTCode=?";
			obj[0] = getIdtfCPTCode();
			// The code is bound as a query parameter and the rows are read as CPTCodes objects.
			// Only whether any row came back is checked.
			sqlResults = mm2StaticDS.readData(sql,obj,CPTCodes.class.getName());
			if (!sqlResults.hasResults())
			{	
				throw new BadDataException("CPT Code was not found in the master list.");
			} else {
				return;
			}
		} catch (SQLException e) {
			// A SQLException is turned into a BadDataException that carries the exception text, so
			// callers deal with only one exception type.
			throw new BadDataException(e.toString());
		}
	}	
}
