package com.mm2.common.db.dao;

import com.mm2.common.MM2DataSource;
import com.mm2.common.base.beans.ProviderBean;
import com.mm2.common.dbclasses.Providers;
import com.webi.sqlframework.SQLResults;

import java.sql.SQLException;

/*******************************************************************************
 * This class should be coded with the knowledge that these queries will be 
 * cached. Therefore, doing something like a FOR UPDATE does not make any sense 
 * because the date will be cached over a non-connected system.
 *******************************************************************************
 */
public final class ProviderDAO {

	/** SQL List for selecting the radiology group from the providers table, where pkProvider is not -1. */ 
	private static final String	SQL_RADGRP_LIST =
		"SELECT * FROM Providers WHERE pkProvider > -1 AND groups LIKE '%reviewdoctor%' ORDER BY name";

	/** SQL Read for getting the default provider's information. */ 
	private static final String	SQL_READ =
		"SELECT * FROM Providers WHERE pkProvider=-1";

	/** SQL Read for other providers. */ 
	private static final String	SQL_READ_OTHER_PROVIDERS =
		"SELECT * FROM Providers WHERE pkProvider=?";

	/** SQL Radiology Group list for Providers where transcription is in the groups
	* entry. */ 
	private static final String	SQL_TRANSCRIBE_READ =
		"SELECT pkProvider,name FROM Providers WHERE (groups like '%transcription%') AND status ='A' ORDER BY defaultTG desc, name";

	/** SQL Sign off provider list. */
	private static final String	SQL_SIGNOFF_READ =
		"SELECT pkProvider,name FROM Providers WHERE (groups like '%reviewdoctor%') AND status ='A' ORDER BY defaultRG desc, name";


	
	/** SQL Radiology Group Active list. */
	private static final String	SQL_RADGRP_ACTIVE_LIST =
		"SELECT pkProvider,name FROM Providers WHERE (groups like '%reviewdoctor%') AND status ='A' ORDER BY defaultRG desc, name";



	
	 // Constructor not used in static class
	private ProviderDAO() {}
	
	
	/**
	 * This method retrieves the entire RAD group from the Providers table.
	 * @param mm2DS an open MM2DataSource to use to get the information.
	 * @return SQLResults the SQL results from the read.
	 * @throws SQLException
	 */
	public static SQLResults getRadGrpList( MM2DataSource mm2DS )
	throws SQLException {
		return mm2DS.readData( SQL_RADGRP_LIST, ProviderBean.class.getName() );
	}

	
	/**
	 * This method gets the active radgroups.
	 * @param mm2DS an open MM2DataSource.
	 * @return SQLResults The SQL results from the select.
	 * @throws SQLException
	 */
	public static SQLResults getRadGrpActiveList( MM2DataSource mm2DS )
	throws SQLException {
		return mm2DS.readData( SQL_RADGRP_ACTIVE_LIST, 
				ProviderBean.class.getName() );
	}
	
	
	/**
	 * Retrieve the information about the default provider.
	 * @param mm2DS an open MM2DataSource to use.
	 * @return SQLResults the SQL results from the read.
	 * @throws SQLException
	 */
	public static SQLResults getDefaultProviderInfo( MM2DataSource mm2DS )
	throws SQLException {
		return mm2DS.readData( SQL_READ, ProviderBean.class.getName() );
	}
	
	/**
	 * Retrieve the information about another provider.
	 * @param mm2DS an open MM2DataSource to use.
	 * @param id the key of the provider to read.
	 * @return SQLResults the SQL results from the read.
	 * @throws SQLException
	 */
	public static SQLResults getOtherProviderInfo( 
			MM2DataSource mm2DS, long id ) 
	throws SQLException {
		return mm2DS.readData( SQL_READ_OTHER_PROVIDERS, 
				new Object[] { id }, Providers.class.getName() );
	}


	/**
	 * This method returns the radiology group for the transcription 
	 * information on a case.
	 * @param mm2DS Active Data Source.
	 * @return SQLResults
	 * @throws SQLException
	 */
	public static SQLResults getTranscriptionGroups( MM2DataSource mm2DS ) 
	throws SQLException
	{
		return mm2DS.readData( SQL_TRANSCRIBE_READ, Providers.class.getName() );
	}

	
	public static SQLResults getSignOffGroups( MM2DataSource mm2DS ) 
	throws SQLException
	{
		return mm2DS.readData( SQL_SIGNOFF_READ, Providers.class.getName() );
	}

}
