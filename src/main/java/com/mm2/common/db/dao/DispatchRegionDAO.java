/*
 * Reads, lists, inserts, updates and deletes DispatchRegions rows through an MM2DataSource. Reads
 * map rows to DispatchRegionsBean or to a class named by the caller, while inserts and updates
 * take their values from a DispatchRegionsFormBean. Delete runs inside an explicit transaction so
 * that a key-reference error can be rolled back and replaced with a readable message. The methods
 * that write are synchronized on the class.
 */
package com.mm2.common.db.dao;

import com.mm2.common.MM2DataSource;
import com.mm2.common.MM2Defines;
import com.mm2.common.base.beans.DispatchRegionsBean;
import com.mm2.common.base.formbeans.DispatchRegionsFormBean;
import com.mm2.common.db.DAOHelper;
import com.webi.sqlframework.SQLProcessor;
import com.webi.sqlframework.SQLResults;

import java.sql.SQLException;

public final class DispatchRegionDAO
{

  /**
   * The field list, placeholder list and update list are bound by position, so their order must
   * match the value arrays in addDispatchRegion and updateDispatchRegion.
   */
  private static final String DR_INSERT_FIELDS =
      "name,phone,emailDispatch,messageMask,fkBusinessRegion";
  private static final String DR_INSERT_FILLER =
      "?,?,?,?,?";
  private static final String DR_UPDATE_FIELDS =
        "name=?,phone=?,emailDispatch=?,messageMask=?,fkBusinessRegion=?";

  /**
   * businessRegionName comes from a correlated subquery and is null when fkBusinessRegion matches
   * no business region.
   */
  private static final String SQL_DISPATCH_REGION_LIST =
      "SELECT " +
      "*," +
      "(SELECT BusinessRegions.name FROM BusinessRegions WHERE BusinessRegions.pkBusinessRegion = DispatchRegions.fkBusinessRegion) AS businessRegionName " +
      "FROM DispatchRegions " +
      "ORDER BY DispatchRegions.name";

  private static final String SQL_DISPATCH_REGION_READ =
      "SELECT * FROM DispatchRegions WHERE pkDispatchRegion = ?";

  private static final String SQL_DISPATCH_REGION_DELETE =
      "DELETE DispatchRegions WHERE pkDispatchRegion = ?";

  private static final String SQL_DISPATCH_REGION_INSERT =
      "INSERT INTO DispatchRegions (" + DR_INSERT_FIELDS + ")"
  	  + "VALUES(" + DR_INSERT_FILLER + " )";

  private static final String SQL_DISPATCH_REGION_UPDATE =
      "UPDATE DispatchRegions SET " + DR_UPDATE_FIELDS
      +" WHERE pkDispatchRegion=?";

  private DispatchRegionDAO() { }

  public static SQLResults getDispatchRegionsList(MM2DataSource mm2DS)
          throws SQLException
  {
    return mm2DS.readData(
          SQL_DISPATCH_REGION_LIST,
          DispatchRegionsBean.class.getName());
  }

  public static SQLResults getDispatchRegionByID(MM2DataSource mm2DS, long id)
          throws SQLException
  {
      SQLResults results = mm2DS.readData(
              SQL_DISPATCH_REGION_READ,
              new Object[]{id},
              DispatchRegionsBean.class.getName());

      DAOHelper.validateSingleResult(results);
      return results;
  }

  /**
   * Unlike the overload above, this one maps rows to the caller's class name and skips the
   * single-result check, so zero or several rows are returned as they are.
   */
  public static SQLResults getDispatchRegionByID(
      MM2DataSource mm2DS, long id, String classname)
          throws SQLException
  {
      return mm2DS.readData(
          SQL_DISPATCH_REGION_READ,
          new Object[] { id },
          classname);
  }

  public static synchronized void deleteDispatchRegionByID(
      MM2DataSource mm2DS,
      long id)
          throws SQLException
  {
      // The steps run in order: open the connection, start the transaction, delete, commit. Any
      // SQLException along the way goes to the rollback below.
      SQLProcessor sqlProcessor = new SQLProcessor();

      try
      {
          // connect to the database
          sqlProcessor.openConnection(mm2DS);

          // begin a transaction
          sqlProcessor.startTransaction();

          // execute the DML statements to delete the record
          sqlProcessor.executeDBUpdate(SQL_DISPATCH_REGION_DELETE, new Object[] { id });

          // commit the results
          sqlProcessor.commitTransaction();
      }
      catch (SQLException e)
      {
          // Rollback errors are ignored so that the original exception, not the rollback failure,
          // is what the caller sees.
          try { sqlProcessor.rollbackTransaction(); } catch (SQLException ignore) { }
          // A Sybase key-reference error, meaning other rows still point at this region, is
          // replaced by a message telling the user to unlink it from facilities first. Every other
          // error is rethrown unchanged.
          if( e.getErrorCode() == MM2Defines.SYBASE_ERROR_HAS_KEY_REF )
            throw new SQLException(
                "Dispatch region records are tied to facility records. Remove the " +
                "region from all facilities and then remove the region. " );
          else throw e;
      }
      finally
      {
          // Runs after both commit and failure, so the connection is always released; close errors
          // are ignored so they cannot replace a thrown exception.
          try { sqlProcessor.closeConnection(); } catch (SQLException ignore) { }
      }
  }

  public static synchronized void addDispatchRegion(
      MM2DataSource mm2DS,
      DispatchRegionsFormBean data)
  throws SQLException
  {
    mm2DS.updateData(
        SQL_DISPATCH_REGION_INSERT,
        new Object[] {
        data.getName(),
        data.getPhone(),
        data.getEmailDispatch(),
        data.getMessageMask(),
        data.getFkBusinessRegion()});

  }

  public static synchronized void updateDispatchRegion(
      MM2DataSource mm2DS,
      DispatchRegionsFormBean data)
  throws SQLException
  {
    // The primary key is bound last, matching the WHERE placeholder that follows the five SET
    // placeholders.
    mm2DS.updateData(
        SQL_DISPATCH_REGION_UPDATE,
        new Object[] {
        data.getName(),
        data.getPhone(),
        data.getEmailDispatch(),
        data.getMessageMask(),
        data.getFkBusinessRegion(),
        data.getPkDispatchRegion()});

  }

}
