package com.mm2.common.billing;

import com.mm2.common.MM2DataSource;
import com.mm2.common.MM2StaticDataSource;
import com.mm2.common.staticdbclasses.ICD10Codes;
import com.webi.sqlframework.IConnectionManager;
import com.webi.sqlframework.SQLResults;
import com.webi.util.GeneralUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ICD10Engine
{
	/**
	 * Despite the name, the second constructor stores whatever MM2DataSource it is given.
	 */
	private IConnectionManager mm2StaticDS = null;
	
    /**
     * Caps the search methods at 200 rows; validateCode and getCodeDescription do not pass it.
     */
    private final static int ROWLIMIT = 200;
    
    public ICD10Engine()
    {	//	use static DB
    	mm2StaticDS = new MM2StaticDataSource();
    }

    public ICD10Engine(MM2DataSource ds)
    {
    	mm2StaticDS = ds;
    }
    
	/**
     * Perform either search based on code or on a list of characters or both
     * based on what is passed in
     * @param icd10Code
     * @param descriptionList
     * @return
     */
    public List doQuery(String icd10Code, String descriptionList) throws SQLException
    {
        List<ICD10Codes> l = null;
        // When both inputs are given, the code wins and the description is ignored. With neither,
        // findCode("") lists active codes up to ROWLIMIT.
        if (!GeneralUtils.nullOrEmpty(icd10Code) && !GeneralUtils.nullOrEmpty(descriptionList))
            l = findCode(icd10Code);
        else if (!GeneralUtils.nullOrEmpty(icd10Code))
            l = findCode(icd10Code);
        else if (!GeneralUtils.nullOrEmpty(descriptionList))
            l = findCodeByDescp(descriptionList);
        else
            l = findCode("");
        return l;
    }

    /**
     * Get a list by finding based on a code
     * @param icd10Code
     * @return
     */
    public List findCode(String icd10Code) throws SQLException
    {
    	// Removing the decimal point
    	icd10Code = icd10Code.replaceAll("\\.","");
    	
        // Dots are stripped because the query matches pkICD10Code directly; INSERTSTR puts a dot
        // back into the returned codes. For example, "E11.9" searches as "E119".
        String query = buildCodeQuery(icd10Code);
        List<ICD10Codes> list = null;
        
        try
        {
            // An SQLException is passed on, so callers can tell a failed query from no match.
            SQLResults sqlResults = mm2StaticDS.readData(query, ICD10Codes.class.getName(), ROWLIMIT);
            list = sqlResults.list();
        }
        catch (SQLException ex)
        {
            throw ex;
        }

        return list;
    }
    
	/**
     * Determine whether the code passed in is a valid ICD10 code and is active
     * @param icd10Code
     * @return
     */    
    public boolean validateCode(String icd10Code) throws SQLException
    {
    	// True only for an exact, dot-free match with codeStatus '1'.
    	boolean retValue = false;
    	
    	// Removing the decimal point
    	icd10Code = icd10Code.replaceAll("\\.","");
    	
        String query = "SELECT * FROM ICD10Codes WHERE " +
        		" pkICD10Code=? AND codeStatus='1'";
        
        Object[] obj = new Object[1];
        obj[0] = icd10Code;
        
        try
        {
            SQLResults sqlResults = mm2StaticDS.readData(query, obj, ICD10Codes.class.getName());
            ICD10Codes code = (ICD10Codes) sqlResults.getSingleResultRecord();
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
     * @param icd10Code
     * @return String
     */  
    
    public String getCodeDescription(String icd10Code) throws SQLException
    {
    	// Unlike validateCode, the status is not filtered, so inactive codes still get a
    	// description. Returns "" when no row is found; a failed query is passed on.
    	String retValue = "";
    	
    	// Removing the decimal point
    	icd10Code = icd10Code.replaceAll("\\.","");
    	
        String query = "SELECT * FROM ICD10Codes WHERE " +
        		" pkICD10Code=?";
        
        Object[] obj = new Object[1];
        obj[0] = icd10Code;
        
        try
        {
            SQLResults sqlResults = mm2StaticDS.readData(query, obj, ICD10Codes.class.getName());
            ICD10Codes code = (ICD10Codes) sqlResults.getSingleResultRecord();
            if (code!=null)
            	retValue = code.getShortDescription();
        }
        catch (SQLException e) 
        {
            throw e;
        }
        
        return retValue;
    }    
    
    /**
     * Get a list by finding characters in the Description
     * @param stringOfWords
     * @return
     */
    public List findCodeByDescp(String stringOfWords)
    {
        // Each word must appear somewhere in longDescription, but the result lists
        // shortDescription.
        String query = buildQueryFromWords(stringOfWords);
        List<ICD10Codes> list = null;
        try
        {
            SQLResults sqlResults = mm2StaticDS.readData(query, ICD10Codes.class.getName(), ROWLIMIT);
            list = sqlResults.list();
        }
        catch (SQLException ex)
        {
            list = new ArrayList<ICD10Codes>();
        }

        return list;
    }

    /**
     * Format the query when using code
     * @param code
     * @return
     */
    private String buildCodeQuery(String code)
    {
    	String query = "SELECT INSERTSTR(3,pkICD10Code,'.') AS pkICD10Code,shortDescription FROM ICD10Codes WHERE codeStatus='1' and ICD10Codes.pkICD10Code LIKE ";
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
        String query = "SELECT INSERTSTR(3,pkICD10Code,'.') AS pkICD10Code,shortDescription FROM ICD10Codes WHERE codeStatus='1' AND longDescription LIKE '%'";

        // Splits on single spaces. Double spaces produce empty tokens, which the loop skips.
        String[] words = stringOfWords.split(" ");
        if (words == null || words.length <= 0)
            return query;

        StringBuilder q = new StringBuilder();
        q.append("SELECT INSERTSTR(3,pkICD10Code,'.') AS pkICD10Code,shortDescription FROM ICD10Codes WHERE codeStatus='1' AND ");
        for (int x = 0; x < words.length; x++)
        {
            // quotes are doubled so the value stays inside the SQL literal
            String str = words[x].trim().replace("'", "''");
            if (GeneralUtils.nullOrEmpty(str))
                continue;
            
            // "type diabetes" becomes longDescription LIKE '%type%' AND longDescription LIKE
            // '%diabetes%'.
            q.append("longDescription LIKE ");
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
