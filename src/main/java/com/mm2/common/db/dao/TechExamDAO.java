/*
 * Reads and updates the exams assigned to a technician through MM2DataSource, keeping each query
 * as a string constant. Reads pass readData the bean class name that rows are mapped into:
 * TechExamBean for lists and TechExamPlaced for a single exam. Writes pass updateData a value
 * array whose order must match the query's ? placeholders. The update methods are synchronized on
 * the class, so they run one at a time in this process; reads take no lock and no state is kept
 * between calls.
 */
package com.mm2.common.db.dao;

import com.mm2.common.MM2DataSource;
import com.mm2.common.base.beans.TechExamBean;
import com.mm2.common.base.beans.TechExamPlaced;
import com.webi.sqlframework.SQLResults;
import com.webi.util.Timestamps;

import java.sql.SQLException;

public final class TechExamDAO {
	private TechExamDAO() {}

	//Exam

	private static final String 
	SQL_TECH_EXAMS = "SELECT Exams.pkExam, Exams.servicePriority, Exams.procedureType, Exams.techConfirmed, "
		+"Exams.orderAssignedTS, Exams.jobProgress, Exams.moduleMask, Exams.roomEnterTS, Exams.roomExitTS, Patients.firstName, Patients.lastName, "
		+"Facilities.name AS facilityName, (SELECT count(*) As inscount FROM InsurancePlans WHERE InsurancePlans.fkPatient = Patients.pkPatient and payerResponsibilityCode='P') AS inscount "
		+"FROM Exams,Facilities,Patients WHERE Facilities.pkFacility = Exams.fkFacility "
		+"AND Patients.pkPatient = Exams.fkPatient "
		+"AND Exams.fkTechnician = ?",

	SQL_TECH_EXAMS_INPROGRESS = "SELECT Exams.pkExam, Exams.servicePriority, Exams.procedureType, Exams.techConfirmed, "
		+"Exams.orderAssignedTS, Exams.jobProgress, Exams.moduleMask, Exams.roomEnterTS, Exams.roomExitTS, Patients.firstName, Patients.lastName, "
		+"Facilities.name AS facilityName, (SELECT count(*) As inscount FROM InsurancePlans WHERE InsurancePlans.fkPatient = Patients.pkPatient and payerResponsibilityCode='P') AS inscount "
		+"FROM Exams,Facilities,Patients WHERE Facilities.pkFacility = Exams.fkFacility "
		+"AND Patients.pkPatient = Exams.fkPatient "
		+"AND Exams.jobProgress <> 'O' "
		+"AND DATEDIFF(day,Exams.orderAssignedTS,current utc timestamp) < ? "
		+"AND Exams.orderCompleteTS IS NULL "
		+"AND Exams.fkTechnician = ? "
		+"ORDER BY facilityName, Patients.lastName, orderAssignedTS",
		
	SQL_TECH_PLACED = "SELECT Exams.*, DispatchRegions.pkDispatchRegion, DispatchRegions.name as dispatchRegionName, "
		+"ReferringPhysicians.lastName+', '+ReferringPhysicians.firstName AS physicianName, "
		+"Facilities.name +'<br>'+Facilities.addr1+' '+Facilities.addr2+'<br>'+Facilities.city+', '+Facilities.state+' '+Facilities.postalCode AS facilityName, "
		+"TRIM(Patients.lastName+' '+Patients.suffix) + ', '+Patients.firstName+' '+Patients.middleName AS patientName, Patients.dob AS dob, "
		+"Patients.SSNum as SSNum, Patients.roomNum AS roomNum, Patients.comments as patientComments, "
		+"Patients.addr1+' '+Patients.addr2+' '+Patients.city+' '+Patients.state+' '+Patients.postalCode AS homePatientAddress, "
		+"(SELECT count(*) As rpcount FROM ResponsibleParties WHERE ResponsibleParties.fkPatient = patients.pkPatient) AS rpcount,"
		+"(SELECT count(*) As inscount FROM InsurancePlans WHERE InsurancePlans.fkPatient = patients.pkPatient and payerResponsibilityCode='P') AS inscount "
		+"FROM Exams,ReferringPhysicians,Facilities,Patients,DispatchRegions WHERE Exams.pkExam = ? "
		+"AND Patients.pkPatient = Exams.fkPatient "
		+"AND Facilities.pkFacility = Exams.fkFacility  "
		+"AND DispatchRegions.pkDispatchRegion = Facilities.fkDispatchRegion "
		+"AND ReferringPhysicians.pkReferringPhysician = Exams.fkReferringPhysician",
		
	SQL_TECH_ENTERED_ROOM = "UPDATE EXAMS set roomEnterTS=? WHERE pkExam=?",
	
	SQL_TECH_EXITED_ROOM = "UPDATE EXAMS set roomExitTS=? WHERE pkExam=?";

	public static SQLResults getTechExams(MM2DataSource mm2DS, long tech_id)throws SQLException
	{
		// Returns every exam for the technician, open or finished, in no set order; inscount
		// counts the patient's insurance plans with responsibility code P.
		return mm2DS.readData(SQL_TECH_EXAMS,new Object[]{tech_id},TechExamBean.class.getName());
	}
	
	public static SQLResults getOpenTechExams(MM2DataSource mm2DS, long tech_id, int cutoff)throws SQLException
	{
		// Values go cutoff first, then tech_id, matching the placeholder order in
		// SQL_TECH_EXAMS_INPROGRESS. Only uncompleted exams whose jobProgress is not O are kept.
		// With cutoff 3, an exam assigned two calendar days ago passes while one assigned three
		// days ago is dropped.
		return mm2DS.readData(SQL_TECH_EXAMS_INPROGRESS,new Object[]{cutoff,tech_id},TechExamBean.class.getName());
	}
		
	public static TechExamPlaced getTechExam(MM2DataSource ds, long exam_id)throws SQLException
	{
		// The query inner-joins the referring physician and the facility's dispatch region, so an
		// exam missing either link yields no row.
		SQLResults res = ds.readData(SQL_TECH_PLACED,new Object[]{exam_id},TechExamPlaced.class.getName());
		return (TechExamPlaced) res.getSingleResultRecord();
	}
	
	public synchronized static void updateTechConfirmed(MM2DataSource ds,long exam_id, String flag) throws SQLException
	{
		// Inverts the given flag: N gives Y, any other value gives N, and a null flag throws
		// NullPointerException before any update.
		String techConfirmed = flag.equalsIgnoreCase("N") ? "Y" : "N";
		ds.updateData(SQL_SAVE_TECH_CONFIRMED, 
				new Object[]{techConfirmed, exam_id});
	}
	
	public synchronized static void updateTechEnteredRoom(MM2DataSource ds,long exam_id, Timestamps ts) throws SQLException
	{
		// Overwrites roomEnterTS for the exam with the given time; the exit method below works the
		// same way on roomExitTS.
		ds.updateData(SQL_TECH_ENTERED_ROOM, 
				new Object[]{ts.getJDBCTimestamp(), exam_id});
	}
	
	public synchronized static void updateTechExitedRoom(MM2DataSource ds,long exam_id, Timestamps ts) throws SQLException
	{
		ds.updateData(SQL_TECH_EXITED_ROOM, 
				new Object[]{ts.getJDBCTimestamp(), exam_id});
	}
	
	//Exams
	
	private static final String
	SQL_SAVE_TECH_CONFIRMED = "UPDATE EXAMS set techConfirmed=? WHERE pkExam=?";

}
