/*
 * Provides static access to the Logs table, plus lookups that each return one XML string
 * describing an exam, claim, patient, payer or similar record. Each lookup passes a fixed query
 * with one id placeholder to getData. getData skips ids of zero or less and otherwise calls
 * doQuery, which opens a connection from the MM2DataSource, binds the id and reads the first
 * column of the result. Lookup failures become an empty string, while addLog,
 * getLastLogEntriesByDays and delete pass SQLException on to the caller. The class holds no state,
 * and addLog and delete are synchronized on the class object.
 */
package com.mm2.common.db.dao;

import com.mm2.common.MM2DataSource;
import com.mm2.common.base.beans.LogBean;
import com.mm2.common.dbclasses.Logs;
import com.webi.sqlframework.PopulatePreparedStatement;
import com.webi.sqlframework.SQLResults;
import com.webi.util.Timestamps;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class DBLogDAO
{
    private DBLogDAO() { }

    /**
     * FOR XML RAW asks the server to return the joined row as XML text, which doQuery reads from
     * column 1. The joins are inner joins written in the WHERE clause, so an exam without a
     * matching patient or facility yields no row and an empty string.
     */
    private  static final String EXAM_XML =
        "SELECT Exams.pkexam as StudyID, " +
            "Exams.scheduleServiceDate, " +
            "Exams.examrequested," +
            "Patients.lastname as PatientLast, " +
            "Patients.firstName as PatientFirst," +
            "Facilities.name AS FacilityName " +
                "FROM " +
                    "EXAMS,PATIENTS,Facilities  WHERE Exams.pkexam=? " +
                        "AND Patients.pkPatient = Exams.fkpatient " +
                        "AND Facilities.pkFacility=Exams.fkFacility " +
                "FOR XML RAW";

    /**
     * Same as EXAM_XML plus a technician join, so an exam whose fkTechnician matches no technician
     * yields no row here even though EXAM_XML would return one.
     */
    private  static final String EXAM_TECH_XML =
             "SELECT Exams.pkexam as StudyID, " +
                 "Exams.scheduleServiceDate, " +
                 "Exams.examrequested," +
                 "Patients.lastname as PatientLast, " +
                 "Patients.firstName as PatientFirst," +
                 "Technicians.lastName as TechLastName," +
                 "Technicians.firstName as TechFirstName, " +
                 "Facilities.name AS FacilityName " +
                     "FROM " +
                         "EXAMS,PATIENTS,TECHNICIANS,FACILITIES " +
                             "WHERE Exams.pkexam=? " +
                                 "AND Patients.pkPatient = Exams.fkpatient " +
                                 "AND  Technicians.pkTechnician=Exams.fkTechnician " +
                                 "AND  Facilities.pkFacility=Exams.fkFacility " +
                     "FOR XML RAW";

   // same as exam data above with an extra join.
     private  static final String EXAM_DOC_XML =
             "SELECT ExamDocuments.mimeType," +
                 "ExamDocuments.description, " +
                 " Providers.name AS RadioligyGroup, " +
                 "Exams.pkexam as StudyID, " +
                 "Exams.scheduleServiceDate, " +
                 "Exams.examrequested," +
                 "Patients.lastname as PatientLast, " +
                 "Patients.firstName as PatientFirst," +
                 "Facilities.name AS FacilityName " +
                     "FROM " +
                         "EXAMDOCUMENTS,PROVIDERS,EXAMS,PATIENTS,Facilities  WHERE ExamDocuments.pkExamDocument=? " +
                             "AND Exams.pkExam=ExamDocuments.fkExam " +
                             "AND Providers.pkProvider=ExamDocuments.fkRadiologyGroup " +
                             "AND  Patients.pkPatient = Exams.fkpatient " +
                             "AND Facilities.pkFacility=Exams.fkFacility " +
                 "FOR XML RAW";


   /**
    * Keyed by claim id, not exam id; the exam, patient and facility details come through
    * Claims.fkExam.
    */
   private  static final String CLAIM_XML =
            "SELECT Claims.pkClaim as ClaimNumber," +
                " Claims.billedStatusCodes as BillingStatus, " +
                "Exams.pkexam as StudyID, " +
                "Exams.scheduleServiceDate, " +
                "Exams.examrequested," +
                "Patients.lastname as PatientLast, " +
                "Patients.firstName as PatientFirst," +
                "Facilities.name AS FacilityName " +
                    "FROM " +
                        "Claims, EXAMS,PATIENTS,Facilities  WHERE Claims.pkClaim=? " +
                            "AND Exams.pkexam=Claims.fkExam " +
                            "AND Patients.pkPatient = Exams.fkpatient" +
                            " AND Facilities.pkFacility=Exams.fkFacility " +
                "FOR XML RAW";

  /**
   * Reads the detail row alone; ClaimNumber here is the parent claim key taken from fkClaim.
   */
  private  static final String CLAIM_DETAIL_XML =
           "SELECT ClaimsDetail.fkClaim as ClaimNumber," +
               "ClaimsDetail.serviceDateFrom, " +
               "ClaimsDetail.serviceDateTo , " +
               "ClaimsDetail.procedureCode " +
                   "FROM " +
                       "ClaimsDetail  " +
                           "WHERE ClaimsDetail.pkClaimDetail=? " +
               "FOR XML RAW";

  /**
   * The facility comes from Patients.fkFacility, so it can differ from the facility of any
   * particular exam.
   */
  private  static final String PATIENT_XML =
      "SELECT Patients.pkPatient as PatientID, " +
          "Patients.lastname as LastName, " +
        "Patients.firstName as FirstName," +
        "Patients.dob AS DOB, " +
         "Patients.genderCode AS Gender, " +
         "Facilities.name AS Facility " +
            "FROM " +
                "PATIENTS,Facilities " +
                    " WHERE Patients.pkPatient = ? " +
                        "AND  Facilities.pkFacility=Patients.fkFacility " +
            "FOR XML RAW";

    private  static final String RP_XML =
      "SELECT ResponsibleParties.lastName AS LastName, " +
           "ResponsibleParties.firstName AS FirstName, " +
           "ResponsibleParties.relationShip AS RelationShip " +
           "FROM " +
           "ResponsibleParties " +
               " WHERE ResponsibleParties.pkResponsibleParty=? " +
            "FOR XML RAW";

    private  static final String PAYER_XML =
        "SELECT Payers.payerName AS PayerName," +
                "Payers.city AS City, " +
              "Payers.state AS State " +
              " FROM Payers " +
              " WHERE Payers.pkPayer=? " +
               "FOR XML RAW";

   /**
    * PatientID is the plan's own fkPatient, and the payer columns come through
    * InsurancePlans.fkPayer.
    */
   private  static final String PLAN_XML =
        "SELECT Payers.payerName AS PayerName," +
                "Payers.city AS City, " +
              "Payers.state AS State," +
              "InsurancePlans.fkPatient AS PatientID, " +
              "InsurancePlans.payerResponsibilityCode AS PlanType " +
              "FROM InsurancePlans, Payers " +
              " WHERE InsurancePlans.pkInsurancePlan=? " +
                        "AND Payers.pkPayer=InsurancePlans.fkPayer " +
            "FOR XML RAW";

  private  static final String REFERRING_XML =
           "SELECT ReferringPhysicians.lastName AS ReferringLastName, " +
               "ReferringPhysicians.firstName AS ReferringFirstName, " +
               "ReferringPhysicians.physicianID AS ReferringNPI " +
               "FROM " +
               "ReferringPhysicians " +
                   "WHERE ReferringPhysicians.pkReferringPhysician=? " +
               "FOR XML RAW";

    private  static final String TECH_XML =
      "SELECT Technicians.lastName as TechLastName, " +
          "Technicians.firstName as TechFirstName " +
              "FROM " +
                  "Technicians " +
                      "WHERE  Technicians.pkTechnician=? " +
              "FOR XML RAW";

    private  static final String FACILITY_XML =
         "SELECT Facilities.name as FacilityName, " +
             "Facilities.city as FaciltiyCity, " +
             "Facilities.state as FacilityState "  +
                 "FROM Facilities " +
                     "WHERE  Facilities.pkFacility=? " +
             "FOR XML RAW";

    private  static final String CORPFACILITY_XML =
        "SELECT CorpFacilities.name as CorpFacilityName, " +
        "CorpFacilities.city as CorpFaciltiyCity, " +
        "CorpFacilities.state as CorpFacilityState "  +
            "FROM CorpFacilities " +
            "WHERE  CorpFacilities.pkCorpFacility=? " +
        "FOR XML RAW";

  /**
   * GroupName is the provider linked through Exams.fkReviewEntityID, so an exam with no matching
   * review provider returns an empty string.
   */
  private  static final String RELEASE_XML =
          "SELECT Exams.pkexam as StudyID, " +
              "Exams.scheduleServiceDate, " +
              "Exams.examrequested," +
              "Patients.lastname as PatientLast, " +
              "Patients.firstName as PatientFirst, " +
              "Facilities.name AS FacilityName," +
              "Providers.name as GroupName " +
              "FROM " +
              "EXAMS,PATIENTS,FACILITIES,PROVIDERS " +
                  "WHERE Exams.pkexam=? " +
              "AND Patients.pkPatient = Exams.fkpatient " +
              "AND  Facilities.pkFacility=Exams.fkFacility " +
              "AND Providers.pkProvider=Exams.fkReviewEntityID "+
              "FOR XML RAW";

  /**
   * The column order must stay in step with the order of the values built in addLog, since they
   * are bound by position.
   */
  private static final String LOG_FIELDS_I = 	"logTS, application,entityID,logType,userID,userName,remoteAddress,userAction,logEntry";

  private static final String SQL_LOG_INSERT =
    "INSERT INTO Logs (" + LOG_FIELDS_I + ")" +
    "VALUES(?,?,?,?,?,?,?,?,?)";

  /**
   * DATEDIFF(day, ...) counts day boundaries between logTS and the current UTC time, so with 30
   * bound only rows more than 30 days old match. Rows with logType of 500 or above are never
   * returned.
   */
  private static final String SQL_READ_BY_DAYS =
    "SELECT * FROM Logs " +
    "WHERE DATEDIFF(day,logTS,current utc timestamp) > ?" +
    " AND logType < 500";

  /**
   * Logs rows are matched on five columns together, so every row sharing all five values is
   * deleted.
   */
  private static final String SQL_DELETE =
    "DELETE FROM Logs WHERE logTS = ? AND application = ? AND entityID = ? AND logType = ? AND userID = ?";

  /**
   * Values are bound in the same order as LOG_FIELDS_I to the nine placeholders. A null LogTS from
   * the bean fails with NullPointerException before any SQL runs.
   */
  public static synchronized void addLog(
      MM2DataSource mm2DS,
      LogBean data)
  throws SQLException
  {
    mm2DS.updateData(
        SQL_LOG_INSERT,
        new Object[]{
          data.getLogTS().getJDBCTimestamp(),
          data.getApplication(),
          data.getEntityID(),
          data.getLogType(),
          data.getUserID(),
          data.getUserName(),
          data.getRemoteAddress(),
          data.getUserAction(),
          data.getLogEntry()});
  }

    /**
     * All the get...Data lookups below return an empty string when the id is zero or negative,
     * when no row matches, or when the query fails, so callers cannot tell these cases apart.
     */
    public static String getClaimData(MM2DataSource mm2DS,long ClaimID)  {

       return  getData( CLAIM_XML,mm2DS,ClaimID);

   }
    public static String getClaimDetail(MM2DataSource mm2DS,long ClaimDetailID)  {

       return  getData( CLAIM_DETAIL_XML,mm2DS,ClaimDetailID);

   }
    public static String getExamData(MM2DataSource mm2DS,long examID)  {

       return  getData( EXAM_XML,mm2DS,examID);

   }

    public static String getExamTechData(MM2DataSource mm2DS,long examID)  {

       return  getData( EXAM_TECH_XML,mm2DS,examID);

   }

    public static String getTechData(MM2DataSource mm2DS,long techID){
         return  getData( TECH_XML,mm2DS,techID);
    }

    public static String getFacilityData(MM2DataSource mm2DS,long facilityID){
         return  getData( FACILITY_XML,mm2DS,facilityID);
    }

     public static String getCorpFacilityData(MM2DataSource mm2DS,long cFacilityID){
         return  getData( CORPFACILITY_XML,mm2DS,cFacilityID);
    }

     /**
      * docID is an ExamDocuments key, not an exam key; the exam is reached through
      * ExamDocuments.fkExam.
      */
     public static String getExamDocumentData(MM2DataSource mm2DS,long docID){
          return  getData( EXAM_DOC_XML,mm2DS,docID);
     }

     public static String getPatientData(MM2DataSource mm2DS,long patientID){
          return  getData( PATIENT_XML,mm2DS,patientID);
     }

     public static String getRPData(MM2DataSource mm2DS,long rpID){
          return  getData( RP_XML,mm2DS,rpID);
     }

     public static String getPlanData(MM2DataSource mm2DS,long planID){
          return  getData( PLAN_XML,mm2DS,planID);
     }

     public static String getPayerData(MM2DataSource mm2DS,long payerID){
          return  getData( PAYER_XML,mm2DS,payerID);
     }

     /**
      * Takes an exam id like getExamData, but also needs a review provider, so it can return an
      * empty string for an exam that getExamData finds.
      */
     public static String getReleaseData(MM2DataSource mm2DS,long examID){
          return  getData( RELEASE_XML,mm2DS,examID);
     }

     public static String getReferringData(MM2DataSource mm2DS,long referringID){
          return  getData( REFERRING_XML,mm2DS,referringID);
     }

  /**
   * Rows are mapped to Logs objects by class name. For example, days = 7 returns the entries older
   * than seven days with logType below 500.
   */
  public static SQLResults getLastLogEntriesByDays(
      MM2DataSource ds,
      int days)
  throws SQLException {

    return ds.readData(
        SQL_READ_BY_DAYS,
        new Object[]{ days},
        Logs.class.getName());
  }

  /**
   * The five arguments must match the stored row exactly, including the timestamp. The return
   * value is the count reported by updateData.
   */
  public static synchronized int delete(
      MM2DataSource ds,
      Timestamps logts,
      long application,
      long entityID,
      long logType,
      String userID)
  throws SQLException {

    return ds.updateData(
        SQL_DELETE,
        new Object[]{
          logts.getJDBCTimestamp(),
          application,
          entityID,
          logType,
          userID});
  }

/**
 * private method used to perform the query with the xml string
 */
private static String getData(String query, MM2DataSource mm2DS,long id)
{
    // Starts as an empty string so that a skipped or failed lookup returns "" rather than null.
    String xmlResult = "";


   // Ids of zero or less never reach the database; getPatientData(ds, 0) returns "" without
   // opening a connection.
   if (id > 0L)
    {
        Object[] obj = new Object[1];

        obj[0] = id;
            try {
                xmlResult =  doQuery(query,obj,mm2DS);

            }catch (SQLException ex)
            {
                // doQuery already turns its own query errors into "", so this only covers
                // exceptions it lets through, keeping the lookup methods free of checked
                // exceptions.
                xmlResult = "";
            }
   }
    return xmlResult;
}
/**
 * private method : this completes the xml query
 */
private static String  doQuery(String sql, Object[] pStmtValues ,MM2DataSource mm2DS) throws SQLException
{
    String data = "";

    Connection connection = null;
    PreparedStatement pStmt = null;
    ResultSet rs = null;

    try {
        connection = mm2DS.getConnection();
        // If the data source hands back no connection, the query is skipped and the result stays
        // "".
        if (connection != null) {
            pStmt = connection.prepareStatement(sql);
            PopulatePreparedStatement.buildStatement(pStmt, pStmtValues);
            rs = pStmt.executeQuery();
            // Only column 1 is read, and each row overwrites the previous one, so if several rows
            // come back only the last row's text is returned; with no rows the result stays "".
            while (rs.next())
            {
              data = rs.getString(1);
            }

        }
    } catch (SQLException ex) {
        // Errors while preparing, binding, executing or reading give the caller "" instead of an
        // exception.
        data = "";
   }
    finally {

            // Resources are closed in reverse order of opening, each on its own. Close errors are
            // ignored so they don't replace the result.
            try {
                if (rs != null)  rs.close();
            } catch (SQLException ex) {
            }
            try {
                if (pStmt != null)  pStmt.close();
            } catch (SQLException ex) {
            }
            try {
                if (connection != null)  connection.close();
            } catch (SQLException ex) {


            }
        }

        return data;
 }


}
