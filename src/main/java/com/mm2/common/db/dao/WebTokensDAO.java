/*
 * Saves, reads, rewrites and removes WebTokens rows, each a token string with its data and
 * creation time, through static calls to MM2DataSource; the writing methods are synchronized on
 * the class.
 */
package com.mm2.common.db.dao;

import com.mm2.common.MM2DataSource;
import com.mm2.common.dbclasses.WebTokens;
import com.webi.sqlframework.SQLResults;

import java.sql.SQLException;

public class WebTokensDAO {

	/**
	 * Reads list matching rows newest first. The purge adds days to the current date, so pass -30
	 * to remove rows over 30 days old; a positive value moves the cutoff into the future.
	 */
	private final static String SQL_TOKEN_READ =  "SELECT * FROM WebTokens WHERE token = ? ORDER BY createdTS DESC",
							    SQL_TOKEN_INSERT = "INSERT INTO WebTokens(token, data, createdTS) VALUES (?,?,?)",
							    SQL_TOKEN_DELETE = "DELETE WebTokens WHERE pkTokenID=?",
							    SQL_TOKEN_UPDATE = "UPDATE WebTokens SET token=?, data=?, createdTS=? WHERE pkTokenID=?",
							    SQL_TOKEN_DELETE_OLD = "DELETE FROM WebTokens WHERE createdTS < dateadd(day, ?, getdate())";
	
	private WebTokensDAO() {}

	public static SQLResults getTokenData(MM2DataSource ds, String token)throws SQLException
	{
		return ds.readData(SQL_TOKEN_READ,new Object[]{token},WebTokens.class.getName());
	}
	
	public synchronized static void insertToken(MM2DataSource ds,WebTokens wt)throws SQLException
	{
		ds.updateData(SQL_TOKEN_INSERT, new Object[]
				              {wt.getToken(), wt.getData(), wt.getCreatedTS().getJDBCTimestamp()});
	} 

	public synchronized static void deleteToken(MM2DataSource ds,Long pkTokenID)throws SQLException
	{
		ds.updateData(SQL_TOKEN_DELETE, new Object[]{pkTokenID});
	} 

	public synchronized static void deleteExpiredTokens(MM2DataSource ds,int days)throws SQLException
	{
		ds.updateData(SQL_TOKEN_DELETE_OLD, new Object[]{days});
	} 

	public synchronized static void updateToken(MM2DataSource ds,WebTokens wt) throws SQLException
	{
		// The array follows the SET columns in order, then pkTokenID as the row key.
		ds.updateData(SQL_TOKEN_UPDATE, 
				new Object[]{wt.getToken(), wt.getData(),
							 wt.getCreatedTS().getJDBCTimestamp(),
							 wt.getPkTokenID()});
	}
}
