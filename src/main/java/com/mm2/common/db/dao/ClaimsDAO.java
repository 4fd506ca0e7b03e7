/*
 * Reads claims by key or by invoice number, and reads or rewrites a claim's comments column, each
 * through a single static call on an MM2DataSource.
 */
package com.mm2.common.db.dao;

import com.mm2.common.MM2DataSource;
import com.mm2.common.base.beans.ClaimBean;
import com.mm2.common.dbclasses.Claims;
import com.webi.sqlframework.SQLResults;

import java.sql.SQLException;

public final class ClaimsDAO {
    private static final String SQL_CLAIM_COMMENTS_SELECT = "SELECT comments FROM Claims WHERE pkClaim=?";
    private static final String SQL_CLAIM_COMMENTS_UPDATE = "UPDATE Claims SET comments=? WHERE pkClaim=?";
    private static final String SQL_CLAIM = "SELECT * FROM Claims WHERE pkClaim=?";
    /**
     * Joins each claim to its exam and that exam's patient so every row also carries pkPatient.
     * Only claim types A and C are kept, ordered by claim key, and rows map to ClaimBean rather
     * than Claims.
     */
    private static final String SQL_CLAIM_BY_INVOICE_NUM = "SELECT Patients.pkPatient, Claims.* FROM Claims,Exams,Patients WHERE " +
                                    "(claimTypeFlag = 'A' OR claimTypeFlag = 'C') AND  " + 
                                    "invNumber = ? AND Exams.pkExam=Claims.fkExam AND Patients.pkPatient = Exams.fkPatient " +
                                    "ORDER BY pkClaim";
 
    private ClaimsDAO() {    }	
   
    public static SQLResults read(MM2DataSource ds, long claim_id) throws SQLException {
	return ds.readData(SQL_CLAIM,new Object[] {Long.valueOf(claim_id)},Claims.class.getName());
    }

    public static SQLResults readByInvoiceNumber(MM2DataSource ds, long invNumber) throws SQLException {
        return ds.readData(SQL_CLAIM_BY_INVOICE_NUM,new Object[] {Long.valueOf(invNumber)},ClaimBean.class.getName());
    }
    
    /**
     * The query selects only the comments column, though the results are mapped to Claims.
     */
    public static SQLResults getComments(MM2DataSource ds, long claim_id) throws SQLException {
    	return ds.readData(SQL_CLAIM_COMMENTS_SELECT,new Object[] {Long.valueOf(claim_id)},Claims.class.getName());
    }
    
    /**
     * Returns the count reported by updateData. The comment is bound first to match the SET
     * placeholder, and the key second for the WHERE.
     */
    public synchronized static int updateComments(MM2DataSource ds, long claim_id, String comment) throws SQLException {
    	Object obj[] = new Object[2];
    	obj[0] = comment;
    	obj[1] = Long.valueOf(claim_id);
	return ds.updateData(SQL_CLAIM_COMMENTS_UPDATE,obj);	
    }
		
}
