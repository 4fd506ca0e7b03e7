/*
 * Reads and deletes claim detail rows, both in ClaimsDetail and in the ClaimsDetailSpecial holding
 * table, treating rows of claimType X as special entries. Reads and the single-row delete go
 * through a data source. The two bulk deletes run on a caller's SQLProcessor, so they join
 * whatever connection and transaction that caller has opened.
 */
package com.mm2.common.db.dao;

import com.mm2.common.MM2DataSource;
import com.mm2.common.dbclasses.ClaimsDetail;
import com.mm2.common.dbclasses.ClaimsDetailSpecial;
import com.webi.sqlframework.IConnectionManager;
import com.webi.sqlframework.SQLProcessor;
import com.webi.sqlframework.SQLResults;

import java.sql.SQLException;

public class ClaimsDetailDAO {
	
    private static final String SQL_CLAIM_DETAILS = "SELECT * FROM ClaimsDetail WHERE fkClaim=?";
    private static final String SQL_CLAIM_DETAILS_DELETE = "DELETE FROM ClaimsDetail WHERE pkClaimDetail=?";
    /**
     * Removes every X row of a claim at once, unlike the single-row delete above, which is keyed
     * by pkClaimDetail.
     */
    private static final String SQL_CLAIM_DETAILS_SPC_DELETE = "DELETE FROM ClaimsDetail WHERE fkClaim=? and claimType='X'";
    private static final String SQL_CLAIM_DETAILS_SPC = "SELECT * FROM ClaimsDetail WHERE fkClaim=? and claimType='X'";
    private static final String SQL_CLAIM_DETAILS_HOLDING_SPC_DELETE = "DELETE FROM ClaimsDetailSpecial WHERE fkClaim=? and claimType='X'";
    private static final String SQL_CLAIM_DETAILS_HOLDING_SPC = "SELECT * FROM ClaimsDetailSpecial WHERE fkClaim=? and claimType='X'";

    /**
     * Constructor
     */
    private ClaimsDetailDAO() {};
    
    public static SQLResults getClaimDetails(MM2DataSource ds, long claim_id) throws SQLException {
        return ds.readData(SQL_CLAIM_DETAILS,new Object[] {Long.valueOf(claim_id)},ClaimsDetail.class.getName());
    }
    
    public static SQLResults getSpecialClaimDetails(MM2DataSource ds, long claim_id) throws SQLException {
        return ds.readData(SQL_CLAIM_DETAILS_SPC,new Object[] {Long.valueOf(claim_id)},ClaimsDetail.class.getName());
    }
    
    /**
     * Uses the same filter as getSpecialClaimDetails but reads the holding table and maps rows to
     * ClaimsDetailSpecial.
     */
    public static SQLResults getSpecialClaimDetailsHolding(MM2DataSource ds, long claim_id) throws SQLException {
        return ds.readData(SQL_CLAIM_DETAILS_HOLDING_SPC,new Object[] {Long.valueOf(claim_id)},ClaimsDetailSpecial.class.getName());
    }
    
    public synchronized static int delete(IConnectionManager ds,long claimdetail_id) throws SQLException {
        return ds.updateData(SQL_CLAIM_DETAILS_DELETE,new Object[] {Long.valueOf(claimdetail_id)});
    }
    
    /**
     * Opens, commits and closes nothing. The caller must have an open connection on the processor
     * and owns the commit or rollback, and the same holds for the holding-table variant below.
     */
    public synchronized static int deleteSpecialtyCodes(SQLProcessor sqlProcessor,long claim_id) throws SQLException {
        return sqlProcessor.executeDBUpdate(SQL_CLAIM_DETAILS_SPC_DELETE,new Object[] {Long.valueOf(claim_id)});
    }
    
    public synchronized static int deleteSpecialtyCodesHolding(SQLProcessor sqlProcessor,long claim_id) throws SQLException {
        return sqlProcessor.executeDBUpdate(SQL_CLAIM_DETAILS_HOLDING_SPC_DELETE,new Object[] {Long.valueOf(claim_id)});
    }
}
