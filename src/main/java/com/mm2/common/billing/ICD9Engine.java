package com.mm2.common.billing;

import com.mm2.common.MM2DataSource;
import com.mm2.common.MM2StaticDataSource;
import com.mm2.common.staticdbclasses.ICDCodes;
import com.webi.sqlframework.IConnectionManager;
import com.webi.sqlframework.SQLResults;
import com.webi.util.GeneralUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ICD9Engine
{
	/**
	 * Despite the name, the second constructor stores whatever MM2DataSource it is given.
	 */
	private IConnectionManager mm2StaticDS = null;
	
    /**
     * Caps the search methods at 200 rows; validateCode and getCodeDescription do not pass it.
     */
    private final static int ROWLIMIT = 200;
    
    public ICD9Engine()
    {
    	mm2StaticDS = new MM2StaticDataSource();
    }

    public ICD9Engine(MM2DataSource ds)
    {
    	mm2StaticDS = ds;
    }
    
	/**
     * Perform either search based on code or on a list of characters or both
     * based on what is passed in
     * @param icd9Code
     * @param descriptionList
     * @return
     */
    public List doQuery(String icd9Code, String descriptionList) throws SQLException
    {
        List<ICDCodes> l = null;
        // When both inputs are given, the code wins and the description is ignored. With neither,
        // findCode("") lists current codes up to ROWLIMIT.
        if (!GeneralUtils.nullOrEmpty(icd9Code) && !GeneralUtils.nullOrEmpty(descriptionList))
            l = findCode(icd9Code);
        else if (!GeneralUtils.nullOrEmpty(icd9Code))
            l = findCode(icd9Code);
        else if (!GeneralUtils.nullOrEmpty(descriptionList))
            l = findCodeByDescp(descriptionList);
        else
            l = findCode("");
        return l;
    }

    /**
     * Get a list by finding based on a code
     * @param icd9Code
     * @return
     */
    public List findCode(String icd9Code) throws SQLException
    {
    	// Removing the decimal point
    	icd9Code = icd9Code.replaceAll("\\.","");
    	
        // Dots are removed from the input while REPLACE removes them from pkICDCode, so "250.00"
        // and "25000" match the same rows.
        String query = buildCodeQuery(icd9Code);
        List<ICDCodes> list = null;
        try
        {
            // An SQLException is passed on, so a failed query is not taken for no match.
            SQLResults sqlResults = mm2StaticDS.readData(query, ICDCodes.class.getName(), ROWLIMIT);
            list = sqlResults.list();
        }
        catch (SQLException ex)
        {
            throw ex;
        }

        return list;
    }
    
    /**
     * Get a list by finding characters in the Description
     * @param stringOfWords
     * @return
     */
    public List findCodeByDescp(String stringOfWords)
    {
        String query = buildQueryFromWords(stringOfWords);
        List<ICDCodes> list = null;
        try
        {
            SQLResults sqlResults = mm2StaticDS.readData(query, ICDCodes.class.getName(), ROWLIMIT);
            list = sqlResults.list();
        }
        catch (SQLException ex)
        {
            list = new ArrayList<ICDCodes>();
        }

        return list;
    }
    
	/**
     * Determine whether the code passed in is a valid ICD9 code
     * @param icd9Code
     * @return
     */    
    public boolean validateCode(String icd9Code) throws SQLException
    {
    	// Unlike the search queries, no codeStatus filter is applied, so any listed code
    	// validates.
    	boolean retValue = false;
    	
    	// Removing the decimal point
    	icd9Code = icd9Code.replaceAll("\\.","");
    	
        String query = "SELECT * FROM ICDCodes WHERE " +
        		" REPLACE(pkICDCode,'.','')=?";
        
        Object[] obj = new Object[1];
        obj[0] = icd9Code;
        
        try
        {
            SQLResults sqlResults = mm2StaticDS.readData(query, obj, ICDCodes.class.getName());
            ICDCodes code = (ICDCodes) sqlResults.getSingleResultRecord();
            if (code!=null)
            	retValue = true;
        }
        catch (SQLException e) 
        {
            throw e;
        }
        
        return retValue;
    }
    
	/**
     * Code description used for code validation
     * @param icd9Code
     * @return String
     */  
    
    public String getCodeDescription(String icd9Code) throws SQLException
    {
    	// Returns "" when no row is found; a failed query is passed on.
    	String retValue = "";
    	
    	// Removing the decimal point
    	icd9Code = icd9Code.replaceAll("\\.","");
    	
        String query = "SELECT * FROM ICDCodes WHERE " +
        		" REPLACE(pkICDCode,'.','')=?";
        
        Object[] obj = new Object[1];
        obj[0] = icd9Code;
        
        try
        {
            SQLResults sqlResults = mm2StaticDS.readData(query, obj, ICDCodes.class.getName());
            ICDCodes code = (ICDCodes) sqlResults.getSingleResultRecord();
            if (code!=null)
            	retValue = code.getDescription();
        }
        catch (SQLException e) 
        {
            throw e;
        }
        
        return retValue;
    }    
    
    /**
     * Format the query when using code
     * @param code
     * @return
     */
    private String buildCodeQuery(String code)
    {
    	// Only rows with codeStatus 'C' are searched; the code text is a prefix match.
    	String query = "SELECT pkICDCode,description FROM ICDCodes WHERE codeStatus='C' AND REPLACE(pkICDCode,'.','') LIKE ";
    	StringBuilder q = new StringBuilder();
        // quotes are doubled so the value stays inside the SQL literal
        String str = code.trim().toUpperCase().replace("'", "''");
        q.append(query);
        q.append("'");
        q.append(str);
        q.append("%");
        q.append("'");
        
        query = q.toString();
        
        return query;
    }

    /**
     * Format the query when using a list of characters
     * @param stringOfWords
     * @return
     */
    private String buildQueryFromWords(String stringOfWords)
    {
        String query = "SELECT pkICDCode,description FROM ICDCodes WHERE codeStatus='C' AND description LIKE '%'";

        // Splits on single spaces. Double spaces produce empty tokens, which the loop skips.
        String[] words = stringOfWords.split(" ");
        if (words == null || words.length <= 0)
            return query;

        StringBuilder q = new StringBuilder();
        q.append("SELECT pkICDCode,description FROM ICDCodes WHERE codeStatus='C' AND ");
        for (int x = 0; x < words.length; x++)
        {
            // quotes are doubled so the value stays inside the SQL literal
            String str = words[x].trim().replace("'", "''");
            if (GeneralUtils.nullOrEmpty(str))
                continue;
            
            // Every word must appear somewhere in the description: "chest pain" becomes LIKE
            // '%chest%' AND LIKE '%pain%'.
            q.append("description LIKE ");
            q.append("'");
            q.append("%");
            q.append(str);
            q.append("%");
            q.append("'");

            // A separator is added whenever another token follows in the array.
            if (words.length - x > 1)
                q.append(" AND ");
        }
        query = q.toString();

        return query;
    }

}
