/*
 * Reads, adds, updates and deletes Radiologist rows, mapping them into InterpretingBean objects. A
 * new row gets its key from a GET_IDENTITY query run just before the insert. The writing methods
 * are static synchronized, so they share the class lock and do not interleave within one JVM.
 * Deletion runs in its own transaction on a separate SQLProcessor connection, while the other
 * methods go straight through the data source.
 */
package com.mm2.common.db.dao;

import com.mm2.common.MM2DataSource;
import com.mm2.common.MM2Defines;
import com.mm2.common.base.beans.InterpretingBean;
import com.mm2.common.db.DAOHelper;
import com.mm2.common.dbclasses.Radiologist;
import com.webi.sqlframework.SQLProcessor;
import com.webi.sqlframework.SQLResults;

import java.sql.SQLException;

public final class InterpretingDAO {

	private InterpretingDAO(){}
	
    /**
     * The first placeholder is the TOP row limit and the second is the provider key. Contact
     * columns are joined in from Providers, and rows are sorted by last name.
     */
    private static final String SQL_INTERP_LIST= "SELECT TOP ? Radiologist.*, Providers.name As name,phone,fax,contactEmail,status FROM Radiologist," +
   " Providers WHERE Radiologist.fkProvider=? AND Radiologist.fkProvider=Providers.pkProvider ORDER BY lastName";
    
    /**
     * Insert column order, with the key first so that addInterpreting can supply it explicitly.
     */
    private static final String RAD_USER_FIELDS_I="pkRadiologist,fkProvider,lastName,firstName,middleName,suffix,prefix,nationalPin,taxonomyCode,addr1,addr2,city,state,postalCode,degree";
	/**
	 * Update column order: the insert order without the key, which goes last as the WHERE
	 * parameter.
	 */
	private static final String RAD_USER_FIELDS_U="fkProvider=?,lastName=?,firstName=?,middleName=?,suffix=?,prefix=?,nationalPin=?,taxonomyCode=?,addr1=?,addr2=?,city=?,state=?,postalCode=?,degree=?";
    
	
    private static final String SQL_INTERP_READ = " SELECT Radiologist.* FROM Radiologist WHERE pkRadiologist=?";
    private static final String SQL_INTERP_DELETE="DELETE Radiologist WHERE pkRadiologist = ?";
    private static final String SQL_INTERP_INSERT = "INSERT INTO Radiologist (" + RAD_USER_FIELDS_I + ")"
                                              + "VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			
    private static final String SQL_INTERP_UPDATE = "UPDATE Radiologist SET " + RAD_USER_FIELDS_U +
     " WHERE pkRadiologist=?";
    
    private static final String SQL_INTERP_BY_NPI=" SELECT Radiologist.* FROM Radiologist WHERE nationalPin=?";
    
    private static final String SQL_INTERP_GET_IDENTITY="SELECT GET_IDENTITY('Radiologist') AS pkRadiologist";
    
    public static SQLResults getInterpretingByGrp(MM2DataSource mm2DS, long groupID) throws SQLException
	{
          // DAOHelper.SQL_RESULT_LIMIT fills the TOP placeholder and caps how many rows come back.
          return mm2DS.readData(SQL_INTERP_LIST, new Object[]{DAOHelper.SQL_RESULT_LIMIT,groupID},InterpretingBean.class.getName());
	}
    
    public static SQLResults getInterpretingByNPI(MM2DataSource mm2DS, String npi) throws SQLException
   	{
             return mm2DS.readData(SQL_INTERP_BY_NPI, new Object[]{npi},InterpretingBean.class.getName());
   	}
    
    public static SQLResults getInterpretingByID( MM2DataSource mm2DS, long id) throws SQLException
	{
               SQLResults results = mm2DS.readData(SQL_INTERP_READ,new Object[]{Long.valueOf(id)},InterpretingBean.class.getName());

               DAOHelper.validateSingleResult(results);

               return results;
	}
    
    
	/**
	 * The identity value is aliased as pkRadiologist so that it maps into a Radiologist bean, and
	 * its key is returned.
	 */
	public static synchronized long getRadiologistKey(MM2DataSource mm2DS) throws SQLException
	{
		long retVal=0;
		SQLResults rsult=mm2DS.readData(SQL_INTERP_GET_IDENTITY,Radiologist.class.getName());
	
		Radiologist r=(Radiologist)rsult.getSingleResultRecord();
		retVal=r.getPkRadiologist();
	
		return retVal;
	
	}
	
	public static synchronized long addInterpreting( MM2DataSource mm2DS, InterpretingBean data) throws SQLException
	{
		// Fetching the key under the same class lock keeps it paired with this insert against
		// other adds in the same JVM.
		long retVal=getRadiologistKey(mm2DS);

		Object[] params = new Object[15];
		params[0] = retVal;
		params[1] = data.getFkProvider();
		params[2] = data.getLastName();
		params[3] = data.getFirstName();
		params[4] = data.getMiddleName();
		params[5] = data.getSuffix();
		params[6] = data.getPrefix();
		params[7] = data.getNationalPin();
		params[8] = data.getTaxonomyCode();
		params[9] = data.getAddr1();
		params[10] = data.getAddr2();
		params[11] = data.getCity();
		params[12] = data.getState();
		params[13] = data.getPostalCode();
		params[14] = data.getDegree();
	    
		// The parameters must follow RAD_USER_FIELDS_I, so a column added there needs a slot here
		// and another placeholder in VALUES.
		mm2DS.updateData(SQL_INTERP_INSERT, params);
 
		return retVal;
	}
	public static synchronized void updateInterpreting( MM2DataSource mm2DS, InterpretingBean data) throws SQLException
	{
 
		
		Object[] params = new Object[15];
		params[0] = data.getFkProvider();
		params[1] = data.getLastName();
		params[2] = data.getFirstName();
		params[3] = data.getMiddleName();
		params[4] = data.getSuffix();
		params[5] = data.getPrefix();
		params[6] = data.getNationalPin();
		params[7] = data.getTaxonomyCode();
		params[8] = data.getAddr1();
		params[9] = data.getAddr2();
		params[10] = data.getCity();
		params[11] = data.getState();
		params[12] = data.getPostalCode();
		params[13] = data.getDegree();
		// The key fills the final placeholder, which is the WHERE clause. Indexes 0 to 13 follow
		// RAD_USER_FIELDS_U.
		params[14] = data.getPkRadiologist();

		mm2DS.updateData(SQL_INTERP_UPDATE, params);
	}
	
	public static synchronized void deleteInterpretingByID(MM2DataSource mm2DS, long id) throws SQLException
	{
	      SQLProcessor sqlProcessor = new SQLProcessor();
	      try
	      {
	         sqlProcessor.openConnection(mm2DS);
	         sqlProcessor.startTransaction();

	        
	        Object params[]={new Long(id)};

	        sqlProcessor.executeDBUpdate(SQL_INTERP_DELETE, params);

	        sqlProcessor.commitTransaction();
	      }
	      catch (SQLException e)
	      {
	         // A rollback failure is ignored so that the original error is the one that
	         // propagates.
	         try { sqlProcessor.rollbackTransaction(); } catch (SQLException e1) {}

	         // A key-reference error means other rows still point at this radiologist, and it is
	         // turned into a readable message. Any other error is rethrown unchanged.
	         if (e.getErrorCode() == MM2Defines.SYBASE_ERROR_HAS_KEY_REF)
	         {
	            throw new SQLException("Interpreting record is tied to other records. Cannot delete");
	         }
	         else
	            throw e;
	      }
	      finally
	      {
	         // Runs on success and on failure. A close failure is swallowed so it cannot mask the
	         // outcome.
	         try { sqlProcessor.closeConnection(); } catch (SQLException e) {}
	      }
  }
}
