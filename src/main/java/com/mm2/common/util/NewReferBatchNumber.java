/*
 * Hands out sequential reference batch numbers from the single counter row pkCounterID=1 in
 * CounterNumbers. In one transaction it sets lockID to Y, reads refBatchNumber, writes back that
 * value plus one with lockID reset to N, and commits, returning the new value: a stored 41 yields
 * 42. Any SQLException rolls back and is rethrown, and the connection is closed in every case.
 */
package com.mm2.common.util;

import com.mm2.common.MM2DataSource;
import com.mm2.common.dbclasses.CounterNumbers;
import com.webi.sqlframework.SQLProcessor;
import com.webi.sqlframework.SQLResults;

import java.sql.SQLException;

public class NewReferBatchNumber
{

    private MM2DataSource mm2DS;
    private final String SQL_REFBATCH_NUMBER = "Select refBatchNumber from CounterNumbers WHERE pkCounterID=1";
    private final String SQL_UPDATE_REFBATCH_NUMBER_LOCK = "UPDATE CounterNumbers SET lockID=? WHERE pkCounterID=1";
    private final String SQL_UPDATE_REFBATCH_NUMBER = "UPDATE CounterNumbers SET refBatchNumber=?, lockID=?  WHERE pkCounterID=1";

    public NewReferBatchNumber()
    {
        this.mm2DS = new MM2DataSource();
    }

    /**
     * synchronized serializes calls on this instance only; calls through other instances rely on
     * the database transaction in fetchNumber.
     */
    public synchronized long getNewRefBatchNumber() throws SQLException
    {
        long num = fetchNumber();
        return num;
    }

    private long fetchNumber() throws SQLException
    {
        SQLProcessor sqlProcessor = new SQLProcessor();
        long number = 0;
        try
        {
            Object obj[] = null;
            sqlProcessor.openConnection(this.mm2DS);
            sqlProcessor.startTransaction();
            // lock counters table.
            obj = new Object[1];
            obj[0] = new String("Y");
            // The lock update runs as the first statement of the transaction, before the read, so
            // this transaction has already written the counter row when it reads the value.
            int row = sqlProcessor.executeDBUpdate(SQL_UPDATE_REFBATCH_NUMBER_LOCK, obj);
            obj = null;
            //get counter records
            SQLResults sqlResults = sqlProcessor.executeQuery(SQL_REFBATCH_NUMBER, "com.mm2.common.dbclasses.CounterNumbers");
            // An empty result means the counter row is missing; the exception goes to the catch
            // below, which rolls back the lock update.
            if (!sqlResults.hasResults())
            {
                throw new SQLException("Failed to get unique invoice number.");
            }
            CounterNumbers refBatchNumbers = null;
            obj = sqlResults.array();
            refBatchNumbers = (CounterNumbers) obj[0];
            number = refBatchNumbers.getRefBatchNumber() + 1;
            //save new counter
            obj = new Object[2];
            obj[0] = new Long(number);
            obj[1] = new String("N");
            row = sqlProcessor.executeDBUpdate(SQL_UPDATE_REFBATCH_NUMBER, obj);
            sqlProcessor.commitTransaction();
        } catch (SQLException e)
        {
            try
            {
                sqlProcessor.rollbackTransaction();
            } catch (SQLException e1)
            {
                //ignore
            }
            throw e;
        } finally
        {
            try
            {
                sqlProcessor.closeConnection();
            } catch (SQLException e)
            {
                //ignore
            }
        }
        return number;
    }
}
