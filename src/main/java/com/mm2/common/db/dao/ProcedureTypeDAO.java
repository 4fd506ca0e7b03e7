package com.mm2.common.db.dao;

import com.mm2.common.MM2DataSource;
import com.mm2.common.dbclasses.ProcedureTypes;
import com.webi.sqlframework.SQLResults;

import java.sql.SQLException;

/*******************************************************************************
 * This class should be coded with the knowledge that these queries will be 
 * cached. Therefore, doing something like a FOR UPDATE does not make any sense 
 * because the date will be cached over a non-connected system.
 ******************************************************************************
 */
public final class ProcedureTypeDAO {

	/** SQL Read by NAME list. */
	private static final String	SQL_LIST =
		"SELECT * FROM ProcedureTypes ORDER BY name";

	/** SQL Read by TYPE list. */
	private static final String	SQL_LIST2 =
		"SELECT * FROM ProcedureTypes ORDER BY pkProcedureType";

	 // Constructor not used in static class
	private ProcedureTypeDAO() {}
	
	
	
	/**
	 * Lists the ProcedureType
	 * @param mm2DS an open MM2DataSource
	 * @return SQLResults an object containing the information.
	 * @throws SQLException if an error occurs.
	 */
	public static SQLResults list( 
			MM2DataSource mm2DS ) 
	throws SQLException {
		return mm2DS.readData( SQL_LIST, null, ProcedureTypes.class.getName() );
	}


	/**
	 * Lists the ProcedureType
	 * @param mm2DS an open MM2DataSource
	 * @return SQLResults an object containing the information.
	 * @throws SQLException if an error occurs.
	 */
	public static SQLResults listOrderByPType( 
			MM2DataSource mm2DS ) 
	throws SQLException {
		return mm2DS.readData( SQL_LIST2, null, ProcedureTypes.class.getName() );
	}

}
