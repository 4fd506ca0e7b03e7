/*
 * Reads EMRS rows by key, by handle, or all at once, mapping each row to an EMRS object. The two
 * single-row lookups pass their results through DAOHelper.validateSingleResult before casting the
 * one record, and getEMRS returns the whole unfiltered SQLResults.
 */
package com.mm2.common.db.dao;

import com.mm2.common.MM2DataSource;
import com.mm2.common.db.DAOHelper;
import com.mm2.common.dbclasses.EMRS;
import com.webi.sqlframework.SQLResults;

import java.sql.SQLException;

public class EMRDAO
{

    private static final String SQL_EMR_READ = "SELECT * FROM EMRS WHERE pkEMR = ?";
    private static final String SQL_EMR_READ_HANDLE="SELECT * FROM EMRS WHERE handle= ?";

    private static final String SQL_EMR_READ_ALL="SELECT * FROM EMRS ";


    /*PURE STATIC CLASS!*/
    private EMRDAO()
    {
    }

    public static EMRS getEMRbyID(
      MM2DataSource mm2DS,
      long pkEMR)
  throws SQLException
{
    SQLResults results = mm2DS.readData(
        SQL_EMR_READ,
        new Object[] { pkEMR },
        EMRS.class.getName());

    DAOHelper.validateSingleResult(results);

    EMRS emr = (EMRS) results.getSingleResultRecord();

    return emr;
}

       /**
        * Same flow as getEMRbyID, but matched on the handle column, so it depends on the handle
        * identifying a single row.
        */
       public static EMRS getEMRbyHandle(
      MM2DataSource mm2DS,
      String  handle)
  throws SQLException
{
    SQLResults results = mm2DS.readData(
        SQL_EMR_READ_HANDLE,
        new Object[] { handle },
        EMRS.class.getName());

    DAOHelper.validateSingleResult(results);

    EMRS emr = (EMRS) results.getSingleResultRecord();

    return emr;
}

       /**
        * No WHERE or ORDER BY, so every row is returned in whatever order the database produces.
        */
       public static SQLResults getEMRS(
      MM2DataSource mm2DS)
  throws SQLException
{
    SQLResults results = mm2DS.readData(
        SQL_EMR_READ_ALL,
        EMRS.class.getName());

    return results;
}

}
