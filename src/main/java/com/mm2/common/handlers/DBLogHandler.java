package com.mm2.common.handlers;

import com.mm2.common.MM2DataSource;
import com.mm2.common.base.beans.LogBean;
import com.mm2.common.db.dao.DBLogDAO;
import com.mm2.common.xmlclasses.CompanyInfo;
import com.webi.framework.AppProperties;
import com.webi.framework.Message;
import com.webi.logging.Logger;
import com.webi.security.WebiUser;
import com.webi.util.Timestamps;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class DBLogHandler {

    public static final long APP_PROVIDER = 1;
    public static final long APP_FACILITY = 2;
    public static final long APP_CORPFACILITY = 3;
    public static final long APP_PHYSICIAN = 4;
    public static final long APP_MMESIGN = 5;
    public static final long APP_CONSULTING = 6;
    public static final long APP_ILINKHL7 = 7;
    public static final long APP_TECH_MOBILE = 8;
    public static final long APP_EMESSAGE = 9;

    /* Major log groupings */
    public static final long LOGTYPE_ACCESS = 1;
    public static final long LOGTYPE_ACCESS_FAILED = 2;
    public static final long LOGTYPE_PATIENT = 3;
    public static final long LOGTYPE_EXAM = 4;
    public static final long LOGTYPE_CLAIM = 5;
    public static final long LOGTYPE_EMAIL = 6;

    public static final long LOGTYPE_GENERAL = 20;
    public static final long LOGTYPE_PERM_PATIENT_DEMOGRAPHICS = 501;

    /* User_Action constants */
    public static final String USER_ACTION_EDIT = "UPDATE";
    public static final String USER_ACTION_INSERT = "INSERT";
    public static final String USER_ACTION_DELETE = "DELETE";
    public static final String USER_ACTION_ALL = "ALL";
    /* Company time zone */
    private final String TZ;

    /* Database connection object */
    private final MM2DataSource mm2DS;
    private final Logger log;

    private final CompanyInfo companyInfo;
    private final AppProperties appProps;
    
    private final long appType;

    public DBLogHandler(long application) {

        /* Set application type */
        appType = application;

        appProps = AppProperties.getAppProperties();
        log = appProps.getAppLogger();
        companyInfo = (CompanyInfo) appProps.getProperty("company_info");
        TZ = companyInfo.getTimeZone();
        mm2DS = new MM2DataSource();

    }

    /* Public methods to write various types of logs */
    public void accesslog(String text, Message webiMessage) {
        log(LOGTYPE_ACCESS, USER_ACTION_INSERT, text, webiMessage);
    }

    public void accessfailedlog(String text, Message webiMessage) {
        log(LOGTYPE_ACCESS_FAILED, USER_ACTION_INSERT, text, webiMessage);
    }
    
    public void patientlog(String userAction, String text, Message webiMessage) {
        log(LOGTYPE_PATIENT, userAction, text.toString(), webiMessage);
    }

    public void examlog(String userAction, String text, Message webiMessage) {
        log(LOGTYPE_EXAM, userAction, text.toString(), webiMessage);
    }

    public void claimlog(String userAction, String text, Message webiMessage) {
        log(LOGTYPE_CLAIM, userAction, text, webiMessage);
    }

    public void generallog(String userAction, String text, Message webiMessage) {
        log(LOGTYPE_GENERAL, userAction, text, webiMessage);
    }

    /* Logging type for patient demographics only */
    public void patientDemographicslog(String userAction, String text, Message webiMessage) {
        log(LOGTYPE_PERM_PATIENT_DEMOGRAPHICS, userAction, text.toString(), webiMessage);
    }

    public void emaillog(String text) {
        log(LOGTYPE_EMAIL, USER_ACTION_INSERT, text, null);
    }

    /* Utility methods. */

    /* returns a string representation of the provider referring row in 
     the database. */
    public String rpFetch(long recPtr) {
        return DBLogDAO.getRPData(mm2DS, recPtr);
    }

    /* returns a string representation of the payer row in the database. */
    public String payerFetch(long recPtr) {
        return DBLogDAO.getPayerData(mm2DS, recPtr);
    }

    /* returns a string representation of the insurance plan row in the 
     database. */
    public String insPlanFetch(long recPtr) {
        return DBLogDAO.getPlanData(mm2DS, recPtr);
    }

    /* returns a string representation of the patient row in the database. */
    public String patientFetch(long recPtr) {
        return DBLogDAO.getPatientData(mm2DS, recPtr);
    }

    /* returns a string representation of the patient release row in the 
     database. */
    public String releaseFetch(long recPtr) {
        return DBLogDAO.getReleaseData(mm2DS, recPtr);
    }

    
    /* returns a string representation of the exam(study) row in the database. */
    public String examFetch(long recPtr) {
        return DBLogDAO.getExamData(mm2DS, recPtr);
    }

    /* returns a string representation of the exam tech row in the database. */
    public String examTechFetch(long recPtr) {
        return DBLogDAO.getExamTechData(mm2DS, recPtr);
    }

    /* returns a string representation of the facility row in the database. */
    public String facilityFetch(long recPtr) {
        return DBLogDAO.getFacilityData(mm2DS, recPtr);
    }

    /* returns a string representation of the Corp facility row in the 
     database. */
    public String corpfacilityFetch(long recPtr) {
        return DBLogDAO.getCorpFacilityData(mm2DS, recPtr);
    }

    /* returns a string representation of the technologist row in the 
     database. */
    public String techFetch(long recPtr) {
        return DBLogDAO.getTechData(mm2DS, recPtr);
    }

    
    /* returns a string representation of the referring provider row in the 
     database. */
    public String referringFetch(long recPtr) {
        return DBLogDAO.getReferringData(mm2DS, recPtr);
    }

    
    
    /* returns a string representation of the exam document row in the 
     database. */
    public String examDocumentFetch(long recPtr) {
        return DBLogDAO.getExamDocumentData(mm2DS, recPtr);
    }

    /* returns a string representation of the Claim row in the database. */
    public String claimFetch(long recPtr) {
        return DBLogDAO.getClaimData(mm2DS, recPtr);
    }

    /* returns a string representation of the Claim detail/exam row in the 
     database. */
    public String claimDetailFetch(long recPtr) {
        return DBLogDAO.getClaimDetail(mm2DS, recPtr);
    }

    public List getLogTypes(long application) {

        List<HashMap<Long, String>> logList = new ArrayList<>();
        int app = (int) application;
        HashMap<Long, String> hm = new HashMap<>();
        /* Map the log types used by the given application */
        switch (app) {
            case (int) APP_PROVIDER: {
                /* the Provider app uses all of these */
                hm.put(LOGTYPE_ACCESS, "Access Log");
                hm.put(LOGTYPE_ACCESS_FAILED, "Access Failed Log");
                hm.put(LOGTYPE_PATIENT, "Patient Log");
                hm.put(LOGTYPE_EXAM, "Exam Log");
                hm.put(LOGTYPE_CLAIM, "Claim Log");
                hm.put(LOGTYPE_GENERAL, "General Application Log");
                hm.put(LOGTYPE_PERM_PATIENT_DEMOGRAPHICS, "Patient Demographics Log");
                logList.add(hm);
                break;
            }
            case (int) APP_FACILITY: 
            case (int) APP_CORPFACILITY:
            case (int) APP_PHYSICIAN:  {
                /* These APPs do NOT use the Access Failed or Claim logs */
                hm.put(LOGTYPE_ACCESS, "Access Log");
                hm.put(LOGTYPE_PATIENT, "Patient Log");
                hm.put(LOGTYPE_EXAM, "Exam Log");
                hm.put(LOGTYPE_GENERAL, "General Application Log");
                logList.add(hm);
                break;
            }
            case (int) APP_MMESIGN: 
            case (int) APP_CONSULTING:
            case (int) APP_ILINKHL7:  {
                /* These APPs use the Access, Access Failed and General logs */
                hm.put(LOGTYPE_ACCESS, "Access Log");
                hm.put(LOGTYPE_ACCESS_FAILED, "Access Failed Log");
                hm.put(LOGTYPE_GENERAL, "General Application Log");
                logList.add(hm);
                break;
            }
            case (int) APP_TECH_MOBILE: {
                /* These APPs ONLY use the Exam Log */
                hm.put(LOGTYPE_EXAM, "Exam Log");
                logList.add(hm);
                break;
            }
            case (int) APP_EMESSAGE: {
                /* These APPs only use email log */
                hm.put(LOGTYPE_EMAIL, "EMail Log");
                logList.add(hm);
                break;
            }

            default: {
            }
        }
        /* End Switch */
        return logList;
    }


    /* MAIN LOG WRITING METHOD */
    void log(long type, String userAction, String text, Message frameworkMessage) {
        
        String userID = "Not Available";
        String fullName = "Not Available";
        String remoteAddress = "Not Available";
        long entityID = getDefaultEntity(appType);
        
        
        if (frameworkMessage != null) {

            /* Get the WebiUser */
            WebiUser u = (WebiUser) frameworkMessage.getUserSession().getAttribute("user_info");
            
            if(u != null) {
                userID = (String) u.getUserInfo("userID");
                fullName = (String) u.getUserInfo("fullName");
                entityID = getEntity(appType, u);
            }
            
            HttpServletRequest request = frameworkMessage.getServletRequest();
            if(request != null){
                remoteAddress = request.getRemoteAddr();
            }
        }
            
        LogBean lb = new LogBean();

        /* Create timestamps */
        Timestamps ts = new Timestamps(TZ);

        lb.setLogTS(ts);

        /* Set application */
        lb.setApplication(appType);
        
        /* Set entityID */
        lb.setEntityID(entityID);
        
        /* Set log message parameters */
        lb.setLogType(type);

        /* Set log message parameters */
        lb.setUserID(userID);

        /* Set log message parameters */
        lb.setUserName(fullName);

        /* Set log message parameters */
        lb.setRemoteAddress(remoteAddress);
        
        /* Set log message parameters */
        lb.setUserAction(userAction);

        /* Set log message parameters */
        lb.setLogEntry(text);
        
        
        try {
            /* add the log entry to db */
            DBLogDAO.addLog(mm2DS, lb);
        } catch (SQLException ex) {  //NOPMD
            log.info("SQLException writing log entry: " + lb.getUserName() + lb.getLogEntry());
        }
    }

    private long getDefaultEntity(long application) {
        
        long retValue = 0;
        
        int app = (int) application;
        switch (app) {
            case (int) APP_FACILITY: {
                retValue = -2;
                break;
            }
            case (int) APP_CORPFACILITY: {
                retValue = -3;
                break;
            }
            case (int) APP_PHYSICIAN: {
                retValue = -4;
                break;
            }
            case (int) APP_TECH_MOBILE: {
                retValue = -8;
                break;
            }
            case (int) APP_EMESSAGE: {
                retValue = -9;
                break;
            }
            default: {
                retValue = -1;
            }
        }
        
        return retValue;
    }
    
    private long getEntity(long application, WebiUser u) {
        
        long retValue = 0;
        
        int app = (int) application;
        switch (app) {
            case (int) APP_FACILITY: {
                retValue = (long) u.getUserInfo("fkMainEntityID");
                break;
            }
            case (int) APP_CORPFACILITY: {
                retValue = (long) u.getUserInfo("fkMainEntityID");
                break;
            }
            case (int) APP_PHYSICIAN: {
                retValue = (long) u.getUserInfo("fkMainEntityID");
                break;
            }
            case (int) APP_TECH_MOBILE: {
                retValue = -8;
                break;
            }
            case (int) APP_EMESSAGE: {
                retValue = -9;
                break;

            }

            default: {
                retValue = -1;
            }
        }
        
        return retValue;
    }
    
    public static Map<String,String> getApplications(){
        
        Map<String,String> applications = new HashMap<>();
        applications.put(String.valueOf(DBLogHandler.APP_PROVIDER),"Provider");
        applications.put(String.valueOf(DBLogHandler.APP_FACILITY),"Facility");
        applications.put(String.valueOf(DBLogHandler.APP_CORPFACILITY),"Corp Facility");
        applications.put(String.valueOf(DBLogHandler.APP_PHYSICIAN),"Physician");
        applications.put(String.valueOf(DBLogHandler.APP_MMESIGN),"MMeSign");
        applications.put(String.valueOf(DBLogHandler.APP_CONSULTING),"Consulting Clinician");
        applications.put(String.valueOf(DBLogHandler.APP_TECH_MOBILE),"Tech Mobile");
        applications.put(String.valueOf(DBLogHandler.APP_EMESSAGE),"EMessage");
        
        return applications;
        
    }
    
    public static Map<String,String> getLogTypeMap(long application) {

        int app = (int) application;
        HashMap<String, String> hm = new HashMap<>();
        /* Map the log types used by the given application */
        switch (app) {
            case (int) APP_PROVIDER: {
                /* the Provider app uses all of these */
                hm.put(String.valueOf(LOGTYPE_ACCESS), "Access Log");
                hm.put(String.valueOf(LOGTYPE_ACCESS_FAILED), "Access Failed Log");
                hm.put(String.valueOf(LOGTYPE_PATIENT), "Patient Log");
                hm.put(String.valueOf(LOGTYPE_EXAM), "Exam Log");
                hm.put(String.valueOf(LOGTYPE_CLAIM), "Claim Log");
                hm.put(String.valueOf(LOGTYPE_GENERAL), "General Application Log");
                hm.put(String.valueOf(LOGTYPE_PERM_PATIENT_DEMOGRAPHICS), "Patient Demographics Log");
                break;
            }
            case (int) APP_FACILITY: 
            case (int) APP_CORPFACILITY:
            case (int) APP_PHYSICIAN:  {
                /* These APPs do NOT use the Access Failed or Claim logs */
                hm.put(String.valueOf(LOGTYPE_ACCESS), "Access Log");
                hm.put(String.valueOf(LOGTYPE_PATIENT), "Patient Log");
                hm.put(String.valueOf(LOGTYPE_EXAM), "Exam Log");
                hm.put(String.valueOf(LOGTYPE_GENERAL), "General Application Log");
                break;
            }
            case (int) APP_MMESIGN: 
            case (int) APP_CONSULTING:
            case (int) APP_ILINKHL7:  {
                /* These APPs use the Access, Access Failed and General logs */
                hm.put(String.valueOf(LOGTYPE_ACCESS), "Access Log");
                hm.put(String.valueOf(LOGTYPE_ACCESS_FAILED), "Access Failed Log");
                hm.put(String.valueOf(LOGTYPE_GENERAL), "General Application Log");
                break;
            }
            case (int) APP_TECH_MOBILE: {
                /* These APPs ONLY use the Exam Log */
                hm.put(String.valueOf(LOGTYPE_EXAM), "Exam Log");
                break;
            }
            case (int) APP_EMESSAGE: {
                /* These APPs only use email log */
                hm.put(String.valueOf(LOGTYPE_EMAIL), "EMail Log");
                break;
            }

            default: {
            }
        }
        /* End Switch */
        return hm;
    }    
}
