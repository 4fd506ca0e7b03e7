/*
 * Reads exams and their images and updates two filter columns of an image. readExam returns one
 * joined row with the patient, technician and provider names, mapped to OrderCompleteFormBean.
 * readData and readImage return Images rows by exam or by image key. update writes cptCodeFilter
 * and lateralityFilter for one image.
 */
package com.mm2.common.db.dao;

import com.mm2.common.MM2DataSource;
import com.mm2.common.base.formbeans.OrderCompleteFormBean;
import com.mm2.common.dbclasses.Images;
import com.webi.sqlframework.SQLResults;

import java.sql.SQLException;

public final class SplitImageDAO
{   
    private final static String SQL_READ_BY_EXAM =
        "SELECT * FROM Images WHERE Images.fkExam = ?";
    private final static String SQL_READ =
        "SELECT * FROM Images WHERE Images.pkImage = ?";
    // exam with patient, technician and provider details in one query
    private final static String SQL_CURRENT_EXAM = 
        "SELECT Exams.*, "+
            "TRIM(Patients.lastName+' '+Patients.suffix) + ', '+Patients.firstName+' '+Patients.middleName AS patientName,"+
            "Patients.dob AS dob,"+
            "Patients.roomNum as roomNum,"+
            "Patients.SSNum, "+            
            "Technicians.lastName+' '+Technicians.firstName AS technicianName,"+
            "providers.name as providerName "+
    "FROM Exams,Patients,Technicians,Providers  "+
    "WHERE Exams.pkExam=? "+
       " AND Patients.pkPatient = Exams.fkPatient "+
       "AND Technicians.pkTechnician = Exams.fkTechnician "+
       "AND Providers.pkProvider=Exams.fkReviewEntityID ";
                                         
    private final static String SQL_UPDATE = 
        "UPDATE Images set cptCodeFilter=?, lateralityFilter=? WHERE Images.pkImage = ?";    

    private SplitImageDAO()
    {
    }

    public static SQLResults readExam(MM2DataSource mm2DS, long fkExam)
        throws SQLException
    {
        // The query inner-joins Patients, Technicians and Providers, with the provider found
        // through fkReviewEntityID. An exam without a matching row in any of these tables returns
        // no results.
        return mm2DS.readData(SQL_CURRENT_EXAM,
            new Object[] { new Long(fkExam) },
            OrderCompleteFormBean.class.getName());
    }
    
    public static SQLResults readData(MM2DataSource mm2DS, long pkExam)
        throws SQLException
    {
        // The value is matched against Images.fkExam, so all images of that exam are returned.
        return mm2DS.readData(SQL_READ_BY_EXAM,
            new Object[] { new Long(pkExam) },
                Images.class.getName());
    }

    public static SQLResults readImage(MM2DataSource mm2DS, long pkImage)
        throws SQLException
    {        
        return mm2DS.readData(SQL_READ,
            new Object[] { new Long(pkImage) },
                Images.class.getName());
    }
    
    public synchronized static void update(MM2DataSource mm2DS, long pkImage, String cptCodeFilter, String lateralityFilter)
        throws SQLException
    {        
        // Values are bound in the order of SQL_UPDATE's placeholders, with pkImage autoboxed to a
        // Long for the WHERE clause.
        Object[] obj = new Object[] {cptCodeFilter, lateralityFilter,pkImage};
        mm2DS.updateData(SQL_UPDATE, obj);
    }
}
