/*
 * Stores and reads the event messaging tables: EventMetaMessages rows, the EventMessages rows
 * inserted alongside them, and EventMessageSubs rows keyed by target, target id and message id. A
 * meta or message row counts as pending while its processedTS is NULL. The two pending reads
 * return those rows, and callers mark rows done through the processedTS updates or through the
 * combined transactional method. Every write method is static synchronized, so writes through this
 * class share its one class lock within a JVM, while reads take no lock. Each call goes through
 * MM2DataSource except the combined method, which drives its own SQLProcessor connection.
 */
package com.mm2.common.db.dao;

import com.mm2.common.MM2DataSource;
import com.mm2.common.dbclasses.EventMessageSubs;
import com.mm2.common.dbclasses.EventMessages;
import com.mm2.common.dbclasses.EventMetaMessages;
import com.webi.sqlframework.SQLNullPlaceHolder;
import com.webi.sqlframework.SQLProcessor;
import com.webi.sqlframework.SQLResults;
import com.webi.util.Timestamps;

import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

public class EventMessagesDAO
{
	private static final String SQL_UNPROCESSED_EVT_META = "SELECT * FROM EventMetaMessages WHERE processedTS IS NULL";
	
	private static final String SQL_UNSENT_EVT_MSGS = "SELECT * FROM EventMessages WHERE processedTS IS NULL";
	
	private static final String SQL_READ_EVT_MSG_SUB_BY_IDS = "SELECT * FROM EventMessageSubs WHERE target=? AND targetid=? AND messageid=?";

	private static final String SQL_READ_EVT_MSG_SUB_BY_ID = "SELECT * FROM EventMessageSubs WHERE target=? AND messageid=?";

	private static final String SQL_READ_EVT_MSG_SUB_BY_TARGET = "SELECT * FROM EventMessageSubs WHERE target=?";
	
	private static final String SQL_INSERT_SEND_EVT_MSG = 
		"INSERT INTO EventMessages (fkEventMetaMessage,subject,mailMessage,fromList,toList,mimetype,savedTS)"
		+ " VALUES(?,?,?,?,?,?,?)";
	
	private static final String SQL_INSERT_SEND_EVT_META = 
		"INSERT INTO EventMetaMessages (messageId,examid,patientid,facilityid,techid,"
		+"claimid,referid,providerid,radGroupid,ansServiceid,radiologistid,"
		+"dispatchRegionid,otherLongInfo,otherStringInfo,savedTS)"
		+" VALUES(?,?,?,?,?,"
		+"?,?,?,?,?,?,"
		+"?,?,?,?)";

	private static final String SQL_INSERT_EVT_MSG_SUB = 
		"INSERT INTO EventMessageSubs (target,targetId,messageId,fromList,toList)"
		+ " VALUES(?,?,?,?,?)";
	
	private static final String SQL_UPDATE_EVT_META_TS = "UPDATE EventMetaMessages SET processedTS = ? WHERE pkEventMetaMessage = ?";
	
	private static final String SQL_UPDATE_EVT_MSG_TS = "UPDATE EventMessages SET processedTS = ? WHERE pkEventMessage = ?";

	private static final String SQL_UPDATE_EVT_MSG_SUB = 
		"UPDATE EventMessageSubs SET target=?,targetId=?,messageId=?,"
		+ "fromList=?,toList=?"
		+ " WHERE pkEventMessageList=?";

	/**
	 * The day offset is added to the database's current date, so callers pass a negative number.
	 * With days = -30, a row saved 31 days ago is deleted and one saved 29 days ago is kept. A
	 * positive value moves the cut-off into the future and removes every row saved before that
	 * moment.
	 */
	private static final String SQL_DELETE_EVT_META = "DELETE FROM EventMetaMessages WHERE savedTS < dateadd(day, ?, getdate())";
	
	private static final String SQL_DELETE_EVT_MSG = "DELETE FROM EventMessages WHERE savedTS < dateadd(day, ?, getdate())";

	private static final String SQL_DELETE_EVT_MSG_SUB = "DELETE FROM EventMessageSubs WHERE pkEventMessageList=?";

	
	/**
	 * The class has only static methods, and the private constructor keeps it from being
	 * instantiated.
	 */
	private EventMessagesDAO()
	{
		
	}
	
	/**
	 * The convenience overloads fill in EventMessageSubs as the row class and forward to the
	 * overload with the same filters that takes a class name.
	 */
	public static List getEventMessageSubs(MM2DataSource ds, String target, long targetid, long messageid) throws SQLException
	{
		return getEventMessageSubs(ds, target, targetid, messageid, EventMessageSubs.class.getName());
	}

	public static List getEventMessageSubs(MM2DataSource ds, String target, long messageid) throws SQLException
	{
		return getEventMessageSubs(ds, target, messageid, EventMessageSubs.class.getName());
	}

	public static List getEventMessageSubs(MM2DataSource ds, String target) throws SQLException
	{
		return getEventMessageSubs(ds, target, EventMessageSubs.class.getName());
	}
	
	/**
	 * This is the narrowest match: target, target id and message id must all be equal. The class
	 * name is handed to readData, so callers can have rows mapped to another class instead of
	 * EventMessageSubs.
	 */
	public static List getEventMessageSubs(MM2DataSource ds, String target, long targetid, long messageid, String clazz) throws SQLException
	{
		SQLResults rs = ds.readData(SQL_READ_EVT_MSG_SUB_BY_IDS,
				new Object[] {target,new Long(targetid), new Long(messageid)},
				clazz);
		return rs.list();
	}

	/**
	 * The target id filter is dropped, so rows for every target id under this target and message
	 * come back.
	 */
	public static List getEventMessageSubs(MM2DataSource ds, String target, long messageid, String clazz) throws SQLException
	{
		SQLResults rs = ds.readData(SQL_READ_EVT_MSG_SUB_BY_ID,
				new Object[] {target,new Long(messageid)},
				clazz);
		return rs.list();
	}
	
	/**
	 * This is the widest match: every subscription row for the target, in whatever order the
	 * database returns them.
	 */
	public static List getEventMessageSubs(MM2DataSource ds, String target, String clazz) throws SQLException
	{
		SQLResults rs = ds.readData(SQL_READ_EVT_MSG_SUB_BY_TARGET,
				new Object[] {target},
				clazz);
		return rs.list();
	}
	
	public static synchronized void deleteExpiredEventMetaMessages(MM2DataSource ds, int days) throws SQLException
	{
		ds.updateData(SQL_DELETE_EVT_META, new Object[] { new Integer(days) });
	}

	public static synchronized void deleteExpiredEventMessages(MM2DataSource ds, int days) throws SQLException
	{
		ds.updateData(SQL_DELETE_EVT_MSG, new Object[] { new Integer(days) });
	}

	public static synchronized int deleteEventMessageSub(MM2DataSource ds, long pkid) throws SQLException
	{
		return ds.updateData(SQL_DELETE_EVT_MSG_SUB, new Object[] { new Long(pkid) });
	}

	/**
	 * Returns the raw SQLResults rather than a List. A row keeps coming back on every call until
	 * its processedTS is set.
	 */
	public static SQLResults getUnprocessedMetaMessages(MM2DataSource ds) throws SQLException
	{
		return ds.readData(SQL_UNPROCESSED_EVT_META, EventMetaMessages.class.getName());
	}

	public static SQLResults getUnSentEventMessages(MM2DataSource ds) throws SQLException
	{
		return ds.readData(SQL_UNSENT_EVT_MSGS, EventMessages.class.getName());
	}
	
	/**
	 * processedTS must not be null, because its JDBC timestamp is read before the update runs.
	 */
	public static synchronized int updateEventMetaProcessedTS(MM2DataSource ds, Timestamps processedTS, long id) throws SQLException
	{
		return ds.updateData(SQL_UPDATE_EVT_META_TS, new Object[] { processedTS.getJDBCTimestamp(), new Long(id) });
	}

	public static synchronized int updateEventMessageProcessedTS(MM2DataSource ds, Timestamps processedTS, long id) throws SQLException
	{
		return ds.updateData(SQL_UPDATE_EVT_MSG_TS, new Object[] { processedTS.getJDBCTimestamp(), new Long(id) });
	}

	public static synchronized int updateEventMessageSub(MM2DataSource ds, EventMessageSubs msg) throws SQLException
	{
		// Array order must match the placeholders in SQL_UPDATE_EVT_MSG_SUB, with the primary key
		// last for the WHERE clause.
		Object[] obj = new Object[6];
		obj[0]=msg.getTarget();
		obj[1]=msg.getTargetId();
		obj[2]=msg.getMessageId();
		obj[3]=msg.getFromList();
		obj[4]=msg.getToList();
		obj[5]=msg.getPkEventMessageList();
		
		return ds.updateData(SQL_UPDATE_EVT_MSG_SUB, obj);
	}
	
	public synchronized static int insertEventMessageSub(MM2DataSource ds, EventMessageSubs msg) throws SQLException
	{
		Object[] obj = new Object[5];

		obj[0]=msg.getTarget();
		obj[1]=msg.getTargetId();
		obj[2]=msg.getMessageId();
		obj[3]=msg.getFromList();
		obj[4]=msg.getToList();
		
		return ds.updateData(SQL_INSERT_EVT_MSG_SUB, obj);
	}	
	
	
	public synchronized static int insertEventMessage(MM2DataSource ds, EventMessages msg) throws SQLException
	{
		// savedTS is taken from a new Timestamps object rather than from the bean, and it is the
		// column the expiry deletes compare against.
		Timestamps ts = new Timestamps();
		Object[] obj = new Object[7];

		obj[0]=msg.getFkEventMetaMessage();
		obj[1]=msg.getSubject();
		obj[2]=msg.getMailMessage();
		obj[3]=msg.getFromList();
		obj[4]=msg.getToList();
		obj[5]=msg.getMimetype();
		obj[6]=ts.getJDBCTimestamp();
		
		return ds.updateData(SQL_INSERT_SEND_EVT_MSG, obj);
	}
	
	public synchronized static int insertEventMetaMessage(MM2DataSource ds, EventMetaMessages msg) throws SQLException
	{
		Timestamps ts = new Timestamps();
		Object[] obj = new Object[15];

		obj[0]=msg.getMessageId();
		obj[1]=msg.getExamId();
		obj[2]=msg.getPatientId();
		obj[3]=msg.getFacilityId();
		obj[4]=msg.getTechId();
		obj[5]=msg.getClaimId();
		obj[6]=msg.getReferId();
		obj[7]=msg.getProviderId();
		obj[8]=msg.getRadGroupId();
		obj[9]=msg.getAnsServiceId();
		obj[10]=msg.getRadiologistId();
		obj[11]=msg.getDispatchRegionId();
		obj[12]=msg.getOtherLongInfo();
		// A null otherStringInfo is bound through an SQLNullPlaceHolder carrying Types.CHAR, which
		// gives the null parameter a SQL type instead of a bare null. The other fields are passed
		// exactly as the bean returns them.
		if(msg.getOtherStringInfo() == null)
		{
			SQLNullPlaceHolder nullCharObj = new SQLNullPlaceHolder(Types.CHAR);
			obj[13] = nullCharObj;
		}
		else
		{
			obj[13]=msg.getOtherStringInfo();
		}
		obj[14]=ts.getJDBCTimestamp();
		
		return ds.updateData(SQL_INSERT_SEND_EVT_META, obj);
	}

	/**
	 * Inserts the event message and stamps processedTS on meta row id inside one transaction, so
	 * either both writes commit or a failure rolls both back. The row to stamp comes from the id
	 * argument, not from the message's fkEventMetaMessage.
	 */
	public synchronized static void insertEventMessageUpdateMetaMessageProcessedTS(MM2DataSource ds, 
			EventMessages msg, Timestamps processedTS, long id)
		throws SQLException
	{
		SQLProcessor sqlProcessor = new SQLProcessor();
		
		try
		{
			sqlProcessor.openConnection(ds);
			sqlProcessor.startTransaction();
			
			Timestamps ts = new Timestamps();
			Object[] obj = new Object[7];
	
			obj[0]=msg.getFkEventMetaMessage();
			obj[1]=msg.getSubject();
			obj[2]=msg.getMailMessage();
			obj[3]=msg.getFromList();
			obj[4]=msg.getToList();
			obj[5]=msg.getMimetype();
			obj[6]=ts.getJDBCTimestamp();
			
			sqlProcessor.executeDBUpdate(SQL_INSERT_SEND_EVT_MSG, obj);
			
			sqlProcessor.executeDBUpdate(SQL_UPDATE_EVT_META_TS, 
					new Object[] { processedTS.getJDBCTimestamp(), new Long(id) });
			
			sqlProcessor.commitTransaction();
		}
		catch (SQLException e)
		{
			try
			{
				// A rollback failure is swallowed so that the original SQLException, not the
				// rollback error, reaches the caller.
				sqlProcessor.rollbackTransaction();
			}
			catch (SQLException ex)
			{
			}
			
			throw e;
		}
		finally
		{
			try
			{
				// Closing runs on success and failure alike, and a close error is ignored so it
				// cannot mask a commit or the rethrown exception.
				sqlProcessor.closeConnection();
			}
			catch (SQLException e1)
			{				
			}
		}
	}
}
