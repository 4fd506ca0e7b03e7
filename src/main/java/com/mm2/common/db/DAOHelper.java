/*
 * Static helpers that read rows through MM2DataSource, or MM2StaticDataSource for queryStatic, and
 * map them onto the class named by the caller. The readers log any SQLException at SEVERE through
 * java.util.logging and return a fallback instead of throwing: 0 for getRecordCount, an empty list
 * for execute, and null for query and queryStatic. Other helpers fill parameter arrays with CHAR
 * null placeholders, check that a primary-key read returned exactly one row, and turn user input
 * into a LIKE pattern.
 */
package com.mm2.common.db;

import com.mm2.common.MM2DataSource;
import com.mm2.common.MM2StaticDataSource;
import com.mm2.common.ProgressCounterForm;
import com.webi.sqlframework.SQLNullPlaceHolder;
import com.webi.sqlframework.SQLResults;

import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class DAOHelper {
    public static final int SQL_RESULT_LIMIT = 225;
    
    private DAOHelper(){}
    
    /**
     * Overwrites every slot, non-null ones included, with one shared CHAR-typed
     * SQLNullPlaceHolder; an empty array is left as it is.
     */
    public static void initObjectCharArray( Object[] obj ){
        SQLNullPlaceHolder nullCharObj = new SQLNullPlaceHolder(Types.CHAR);
        for( int i=0, n=obj.length; i<n; i++ ){
            obj[i] = nullCharObj;
        }
    }
    
    /**
     * Unlike initObjectCharArray, keeps existing values and fills only null slots: {"a", null}
     * becomes {"a", placeholder}.
     */
    public static void checkObjectCharArray( Object[] obj ){
        SQLNullPlaceHolder nullCharObj = new SQLNullPlaceHolder(Types.CHAR);
        for( int i=0, n=obj.length; i<n; i++ ){
            if ( obj[i] == null ){
                obj[i] = nullCharObj;
            }
        }
    }
    
    /**
     * The query must yield a row that maps to ProgressCounterForm, and its counter is returned. No
     * row and a failed query both give 0, so a caller cannot tell them apart.
     */
    public static long getRecordCount( final String SQL ) {
        
        long counter = 0;
        
        MM2DataSource mm2DS = new MM2DataSource();
        
        try {
   
            SQLResults results = mm2DS.readData(SQL, ProgressCounterForm.class.getName());
            
            ProgressCounterForm pc = (ProgressCounterForm) results.getSingleResultRecord();
                
            if ( pc != null ) {   
                counter = pc.getCounter();
            }
            
        } catch (SQLException ex) {
            Logger.getLogger(DAOHelper.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        return counter;
    }
    
    /**
     * The multiple-row check comes first, so two rows report the multiple-rows error and zero rows
     * the no-data error; exactly one row passes.
     */
    public static void validateSingleResult(SQLResults result) throws SQLException {
        // ensure expecting only a single ROW for a primary key read
        if ( result.list().size() > 1 ) {
            throw new SQLException("Expecting a single row result, when multiple rows were returned."); 
        }
        
        if ( result.list().isEmpty() ) {
            throw new SQLException("No Data found for primary key read.");
        }
    }
    
    /**
     * Returns a new list holding the mapped rows; it is empty when there are no results or the
     * read fails.
     */
    public static List execute(final String SQL, final String clazz ) {
            
        MM2DataSource mm2DS = new MM2DataSource();

        List list = new ArrayList();
        
        try {

           SQLResults results = mm2DS.readData(SQL, clazz);
            
            if ( results.hasResults() ) {
                list.addAll(results.list());
            }
            
        } catch (SQLException ex) {
          Logger.getLogger(DAOHelper.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        return list;
    }
    
    public static List execute(final String SQL, final String clazz, final int limit ) {
            
        MM2DataSource mm2DS = new MM2DataSource();

        List list = new ArrayList();
        
        try {
           // The limit is handed to readData as its row limit.
           SQLResults results = mm2DS.readData(SQL, clazz, limit);
            if ( results.hasResults() ) {
                list.addAll(results.list());
            }
        } catch (SQLException ex) {
          Logger.getLogger(DAOHelper.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        return list;
    }
    
    /**
     * Returns null when the read fails, so callers must check before use.
     */
    public static SQLResults query( final String SQL, final String clazz ) {    
        MM2DataSource mm2DS = new MM2DataSource();
        SQLResults results = null;        
        try {
            results = mm2DS.readData(SQL, clazz);
        }catch(SQLException e){
            Logger.getLogger(DAOHelper.class.getName()).log(Level.SEVERE, null, e);
        }
        return results;
    }
    
    /**
     * Same as query but reads through MM2StaticDataSource.
     */
    public static SQLResults queryStatic( final String SQL, final String clazz ) {    
        MM2StaticDataSource mm2DS = new MM2StaticDataSource();
        SQLResults results = null;        
        try {
            results = mm2DS.readData(SQL, clazz);
        }catch(SQLException e){
            Logger.getLogger(DAOHelper.class.getName()).log(Level.SEVERE, null, e);
        }
        return results;
    }
    
    public static SQLResults query( final String SQL, final String clazz, int rowlimit ) {    
        MM2DataSource mm2DS = new MM2DataSource();
        SQLResults results = null;        
        try {
            results = mm2DS.readData(SQL, clazz, rowlimit);
        }catch(SQLException e){
            Logger.getLogger(DAOHelper.class.getName()).log(Level.SEVERE, null, e);
        }
        return results;
    }
    
    /**
     * Null is treated as empty and gives "%". Any % is stripped and the rest is wrapped, so "a%b"
     * gives "%ab%" while "abc" gives "abc%". Other LIKE wildcards such as _ pass through
     * unchanged.
     */
    public static String searchValue( String origSearchValue ) {  
        if ( origSearchValue == null ) {
            origSearchValue = "";
        }
        String newSearchValue = origSearchValue;
        // a value containing % matches anywhere, otherwise it matches as a prefix
        if ( origSearchValue.contains("%")) {
            newSearchValue = origSearchValue.replaceAll("%", "");
            newSearchValue = "%" + newSearchValue + "%";
        }else {
            newSearchValue = newSearchValue + "%";
        }
        return newSearchValue;
    }
}
