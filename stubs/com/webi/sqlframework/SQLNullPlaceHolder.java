// Stand-in for part of the in-house com.webi framework, written from the library's calls only.
package com.webi.sqlframework;

/**
 * A typed SQL NULL parameter: bound as setNull(index, sqlType). One instance may fill several slots.
 */
public class SQLNullPlaceHolder {

    final int sqlType;

    /** @param sqlType a java.sql.Types constant */
    public SQLNullPlaceHolder(int sqlType) {
        this.sqlType = sqlType;
    }
}
