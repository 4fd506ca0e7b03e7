/*
 * Runs count queries on claim data through MM2DataSource. Each query binds its key as a parameter,
 * aliases the count as Counter and requests a result of type Counts, so the record returned is a
 * second Counts whose counter carries the number.
 */
package com.mm2.common.billing;

import com.mm2.common.MM2DataSource;
import com.mm2.common.MM2StaticDataSource;
import com.webi.sqlframework.SQLResults;

import java.sql.SQLException;

public class Counts 
{
	private MM2DataSource mm2DS = null;
	private MM2StaticDataSource mm2StaticDS = null;
	private long counter = 0;
	
    public Counts()
    {
        mm2DS = new MM2DataSource();
        mm2StaticDS = new MM2StaticDataSource();
    }	
    
    /**
     * Only the general data source is set here; the static one stays null, and the shown queries
     * use only mm2DS.
     */
    public Counts(MM2DataSource mm2DS)
    { 
        this.mm2DS = mm2DS;
    }
    
    public void setCounter(long counter)
    {
        this.counter = counter;
    }
    
    public long getCounter()
    {
    	return counter;
    }
    
    public long getDetailCount(long pkClaim) throws SQLException
    {
    	long returnCount = 0;
    	String sql = "SELECT Count(*) AS Counter FROM ClaimsDetail WHERE fkClaim=?";
    	
        Object[] obj = new Object[1];
        obj[0] = pkClaim;
        
        SQLResults sqlResults = mm2DS.readData(sql, obj, Counts.class.getName());
        Counts countsForm = (Counts) sqlResults.getSingleResultRecord();
        returnCount = countsForm.getCounter();
        
        // Zero detail rows for a claim is treated as an error, with the claim key in an HTML
        // message; the other two counts return 0 instead.
        if (returnCount==0)
        	throw new SQLException("Claim details not found for claim number: "+pkClaim+
        			".<br><br>Please check with the provider.");
        
        return returnCount;
    }
    
    public long getPDetailCount(long pkClaim) throws SQLException
    {
    	long returnCount = 0;
    	// Counts only detail rows whose billingModifierIns is 26, so a claim with details but none
    	// of those returns 0.
    	String sql = "SELECT Count(*) AS Counter FROM ClaimsDetail WHERE fkClaim=? AND billingModifierIns='26'";
    	
        Object[] obj = new Object[1];
        obj[0] = pkClaim;
        
        SQLResults sqlResults = mm2DS.readData(sql, obj, Counts.class.getName());
        Counts countsForm = (Counts) sqlResults.getSingleResultRecord();
        returnCount = countsForm.getCounter();
        
        return returnCount;
    }    
    
    public long getPClaimCount(long pkExam) throws SQLException
    {
    	long returnCount = 0;
    	String sql = "SELECT Count(*) AS Counter FROM Claims WHERE fkExam=? AND claimTypeFlag='P'";
    	
        Object[] obj = new Object[1];
        obj[0] = pkExam;
        
        SQLResults sqlResults = mm2DS.readData(sql, obj, Counts.class.getName());
        Counts countsForm = (Counts) sqlResults.getSingleResultRecord();
        returnCount = countsForm.getCounter();
        
        return returnCount;
    }
    
}
