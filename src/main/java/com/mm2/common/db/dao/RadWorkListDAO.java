/*
 * Inserts one RadWorkList row, with the primary key pkRadWorkListExam supplied by the caller, and
 * returns the int from updateData.
 */
package com.mm2.common.db.dao;

import com.mm2.common.MM2DataSource;
import com.mm2.common.dbclasses.RadWorkList;

import java.sql.SQLException;

public final class RadWorkListDAO  {
    
    private static final String SQL_INSERT = "INSERT INTO RadWorkList"+
                                             " (pkRadWorkListExam,radGroup,radNotes,radType,radTS) VALUES (?,?,?,?,?)";
 
    private RadWorkListDAO() {}


    public static synchronized int insert(MM2DataSource mm2DS, RadWorkList rad) throws SQLException
    {

        Object obj[]=new Object[5];

        // The exam key and the group are boxed as Long.
        obj[0]=new Long(rad.getPkRadWorkListExam());
        obj[1]=new Long(rad.getRadGroup());
        obj[2]=rad.getRadNotes();
        obj[3]=rad.getRadType();
        // The radTS column receives getRadStudySent.
        obj[4]=rad.getRadStudySent();

        return ( mm2DS.updateData(SQL_INSERT,obj) );
    }

}
