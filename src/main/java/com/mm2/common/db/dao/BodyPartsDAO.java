package com.mm2.common.db.dao;

import com.mm2.common.MM2DataSource;
import com.mm2.common.MM2StaticDataSource;
import com.mm2.common.base.formbeans.LateralCPTCodes;
import com.mm2.common.dbclasses.BodyParts;
import com.webi.sqlframework.SQLResults;

import java.sql.SQLException;
import java.util.Iterator;

/**
 * Convenience class to delete/insert/update records in the 
 * MM2 Database.	
 */
public final class BodyPartsDAO {
		
    private static final String SQL_READ  = "SELECT * FROM BodyParts WHERE pkCPTCodeBodyPart=?";
    private static final String SQL_LIST  = "SELECT * FROM BodyParts";
    private static final String SQL_UPDATE  = "UPDATE BodyParts SET bodyPart=? WHERE pkCPTCodeBodyPart=?";
    private static final String SQL_DELETE  = "DELETE BodyParts WHERE pkCPTCodeBodyPart=?";
    private static final String SQL_INSERT  = "INSERT INTO BodyParts (pkCPTCodeBodyPart, bodyPart)VALUES(?,?)";

    BodyPartsDAO() {
    }

    /**
     * Read method to retrieve a specific BodyParts
     *
     * @param mm2DS MM2 DataSource
     * @param CPTCode String
     * @return SQLResults with BodyParts objects
     * @exception SQLException
     */ 	   	
    public static SQLResults read(MM2DataSource mm2DS, String CPTCode) throws SQLException {
        // Rows are mapped to BodyParts; the overload below maps the same query into the class
        // named by cls.
        return mm2DS.readData(SQL_READ,new Object[] {CPTCode},BodyParts.class.getName());        
    }
    
    /**
     * Read method to retrieve a specific BodyParts
     *
     * @param mm2DS MM2 DataSource
     * @param CPTCode String
     * @param cls name of the result class
     * @return SQLResults with objects of the given class
     * @exception SQLException
     */ 	   	
    public static SQLResults read(MM2DataSource mm2DS, String CPTCode, String cls) throws SQLException {
        return mm2DS.readData(SQL_READ,new Object[] {CPTCode},cls);        
    }
    

    /**
     * Gets all body parts
     * @param mm2DS MM2 DataSource
     * @return SQLResults with BodyParts object.
     * @throws SQLException 
     */
    public static SQLResults list(MM2DataSource mm2DS) throws SQLException {
        return mm2DS.readData(SQL_LIST,BodyParts.class.getName());
    }	
       
    public synchronized static int delete(MM2DataSource mm2DS,String pkCPTCodeBodyPart) throws SQLException {
        return mm2DS.updateData(SQL_DELETE,new Object[] {pkCPTCodeBodyPart});
    }	

    /**
     * The body part text is always stored upper-cased. A null body part throws
     * NullPointerException before any database call.
     */
    public synchronized static int insert(MM2DataSource mm2DS,BodyParts part) throws SQLException {
    		
        Object obj[] = new Object[2];
        obj[0] = part.getPkCPTCodeBodyPart();
        obj[1] = part.getBodyPart().toUpperCase();
        return mm2DS.updateData(SQL_INSERT,obj);
    }

    /**
     * The values follow the placeholder order in SQL_UPDATE: the new body part text first, the key
     * last.
     */
    public synchronized static int update(MM2DataSource mm2DS,BodyParts part) throws SQLException {
        Object obj[] = new Object[2];
        obj[0] = part.getBodyPart().toUpperCase();
        obj[1] = part.getPkCPTCodeBodyPart();
        return mm2DS.updateData(SQL_UPDATE,obj);
    }
    
    /**
     * Fills in the CPT description on each BodyParts record already in rs and returns that same
     * results object. It runs one or two lookups per row.
     */
    public static SQLResults getBodyParts( MM2StaticDataSource static_ds, SQLResults rs) throws SQLException {
        Iterator<BodyParts> it = rs.iterator();
        
        while( it.hasNext()) {
            BodyParts bp = it.next();
            
            // Tries status "A" first and falls back to "I" only when that finds nothing.
            SQLResults rez = CodesDAO.getCPTCode(static_ds, bp.getPkCPTCodeBodyPart(), "A",
                LateralCPTCodes.class.getName());
            if (!rez.hasResults())
                rez = CodesDAO.getCPTCode(static_ds, bp.getPkCPTCodeBodyPart(), "I",
                    LateralCPTCodes.class.getName());
            
            if (rez.hasResults()) {
                LateralCPTCodes codes = (LateralCPTCodes)rez.getSingleResultRecord();    
                bp.setCptDescription(codes.getDescription());
            } else {
                // When neither status matches, fixed placeholder text is stored so the description
                // is never left unset.
                bp.setCptDescription("NO CPT DESCRIPTION AVAIL");
            }
       }
       return rs;
     }
    
}
