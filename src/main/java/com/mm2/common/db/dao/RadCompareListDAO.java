/*
 * Inserts one RadCompareList row built from a RadCompareList object and returns the int that
 * MM2DataSource.updateData reports. The values follow the column order in SQL_INSERT.
 */
package com.mm2.common.db.dao;

import com.mm2.common.MM2DataSource;
import com.mm2.common.dbclasses.RadCompareList;
import com.webi.sqlframework.SQLNullPlaceHolder;

import java.sql.SQLException;
import java.sql.Types;

public final class RadCompareListDAO {
    
    private static final String SQL_INSERT = "INSERT INTO RadCompareList"+
                                             "(fkRadWorkList, radCompareType, radCompareExam, radCompareCPTCode)"+
                                             " VALUES(?,?,?,?)";
 
    private RadCompareListDAO() {}


    public static synchronized int insert(MM2DataSource mm2DS, RadCompareList rad) throws SQLException
    {
        Object obj[]=new Object[4];

        obj[0]=rad.getFkRadWorkList();
        obj[1]=rad.getRadCompareType();
        obj[2]=rad.getRadCompareExam();

        // Only the CPT code is checked for null; a missing one is sent as an SQLNullPlaceHolder
        // carrying Types.CHAR, while the other three values are passed as they come.
        if ( rad.getRadCompareCPTCode() == null ) {
        	obj[3]=new SQLNullPlaceHolder(Types.CHAR);
        }
        else {
	        obj[3]=rad.getRadCompareCPTCode();
        }

        return ( mm2DS.updateData(SQL_INSERT,obj) );

    }

}
