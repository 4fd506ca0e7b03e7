package com.mm2.common.emessage;

import com.mm2.common.MM2DataSource;
import com.mm2.common.db.dao.EventMessagesDAO;
import com.mm2.common.db.dao.ExamsDAO;
import com.mm2.common.db.dao.FacilityDAO;
import com.mm2.common.dbclasses.EventMetaMessages;
import com.mm2.common.dbclasses.Exams;
import com.mm2.common.dbclasses.Facilities;
import com.webi.sqlframework.SQLResults;

import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Helper methods that queue eMessage event meta messages.
 */
public class eMessageHelper {

    /**
     * Holds static helpers only and is never instantiated.
     */
    private eMessageHelper() {

    }
    /**
     * STANDARD_STUFF
     *
     * Inclusion/Composition flags for the what details to render for a Message
     */
    public static final int STANDARD_STUFF = 0x0001;
    /**
     * Each flag is a separate bit, so flags are combined with "|". For example, STANDARD_STUFF |
     * ACCESSION_NO | PATIENT_DOB = 0x100401. The highest bit used is 0x200000, well inside an int.
     */
    public static final int HOME_PATIENT_PHONE = 0x0002;
    public static final int HOME_PATIENT_ADDRESS = 0x0004;
    public static final int FACILITY_PHONE = 0x0008;
    public static final int FACILITY_ADDRESS = 0x0010;
    public static final int EXAM_REQUESTED = 0x0020;
    public static final int SERVICE_DATE = 0x0040;
    public static final int ORDER_PERSON = 0x0080;
    public static final int PRIORITY = 0x0100;
    public static final int RESULTS_TO_PHONE = 0x0200;
    public static final int ACCESSION_NO = 0x0400;
    public static final int PATIENT_ID = 0x0800;
    public static final int STUDY_ID = 0x1000;

    public static final int RESULTS_DUE = 0x2000;
    public static final int INSURANCE_FLAG = 0x4000;
    public static final int REFER_NAME = 0x8000;
    public static final int EXAM_REASON = 0x10000;
    public static final int EXAM_COMMENTS = 0x20000;

    public static final int PATIENT_FIRST = 0x40000;
    public static final int PATIENT_LAST = 0x80000;
    public static final int PATIENT_DOB = 0x100000;
    public static final int PATIENT_ROOM = 0x200000;

    /**
     * Reads the exam and queues a Critical Findings message for it.
     *
     * @param exam_id = MM2 Exam ID
     * @return Count for # of eMessages Queued, 0 on database error
     */
    public static int triggerCriticalFindingsMessage(MM2DataSource ds, long exam_id) {
        // An SQLException from the exam read is logged and 0 is returned. The inner overload
        // handles its own insert errors the same way. So 0 can mean a failed read, a failed
        // insert, or an insert that reported nothing queued.
        int ret = 0;
        try {
            SQLResults res = ExamsDAO.read(ds, exam_id);
            Exams exam = (Exams) res.getSingleResultRecord();
            ret = triggerCriticalFindingsMessage(ds, exam);
        } catch (SQLException ex){
            Logger.getLogger(eMessageHelper.class.getName()).log(Level.SEVERE, null, ex);
        }
        return ret;
    }

    /**
     * Queues one message for facility, referring physician and providers. Returns 0 when the
     * insert fails.
     */
    public static int triggerCriticalFindingsMessage(MM2DataSource ds, Exams exam) {
        int ret = 0;
        try {
            ret = triggerMessageFRPTarget(ds, eMessageEventTypes.EMESSAGE_EVT_CRITICAL_FINDINGS.getId(), exam);
        } catch (SQLException ex) {
            Logger.getLogger(eMessageHelper.class.getName()).log(Level.SEVERE, null, ex);
        }
        return ret;
    }

    public static int triggerResultsSavedMessage(MM2DataSource ds, long exam_id) {
        int ret = 0;
        try {
            SQLResults res = ExamsDAO.read(ds, exam_id);
            Exams exam = (Exams) res.getSingleResultRecord();
            ret = triggerResultsSavedMessage(ds, exam);
        } catch (SQLException ex) {
            Logger.getLogger(eMessageHelper.class.getName()).log(Level.SEVERE, null, ex);
        }
        return ret;
    }

    public static int triggerResultsSavedMessage(MM2DataSource ds, Exams exam) {
        int ret = 0;
        try {
            ret = triggerMessageFRPTarget(ds, eMessageEventTypes.EMESSAGE_EVT_RESULTS_SAVED.getId(), exam);

            //Tag a Stat Service Results Saved Message too if appropriate
            if(exam.getServicePriority().equalsIgnoreCase("A")){
                // A priority of "A" or "a" also queues a Stat Results Saved message. It carries
                // only the exam id and the provider placeholder, which matches its providers-only
                // target.
                EventMetaMessages eventMetaMessage = new EventMetaMessages();
                eventMetaMessage.setMessageId        (eMessageEventTypes.EMESSAGE_EVT_STAT_RESULTS_SAVED.getId());
                eventMetaMessage.setExamId           (exam.getPkExam());
                eventMetaMessage.setProviderId       (EventDefines.PROVIDER_TARGET_ID);

                // The result is the sum of both inserts. If this second insert throws, ret still
                // holds the first insert's count, and that count is returned.
                int v = EventMessagesDAO.insertEventMetaMessage(ds, eventMetaMessage);
                ret += v;
            }
        } catch (SQLException ex) {
            Logger.getLogger(eMessageHelper.class.getName()).log(Level.SEVERE, null, ex);
        }
        return ret;
    }

    public static int triggerRadiologistAddedMessage(MM2DataSource ds, long rad_id) {
        int ret = 0;
        try {
            // Targets the new radiologist plus providers.
            ret = triggerMessageIPTarget(ds, eMessageEventTypes.EMESSAGE_EVT_RADIOLOGIST_ADDED.getId(), rad_id);
        } catch (SQLException ex) {
            Logger.getLogger(eMessageHelper.class.getName()).log(Level.SEVERE, null, ex);
        }
        return ret;
    }

    public static int triggerReferringPhysAddedMessage(MM2DataSource ds, long referPhysicianid) {
        int ret = 0;
        try {
            ret = triggerMessageRPTarget(ds, eMessageEventTypes.EMESSAGE_EVT_REFER_ADDED.getId(), referPhysicianid);
        } catch (SQLException ex) {
            Logger.getLogger(eMessageHelper.class.getName()).log(Level.SEVERE, null, ex);
        }
        return ret;
    }

    /**
     * eMsgType is stored as given and is not checked against eMessageEventTypes. Only the facility
     * id and the two payload values are set.
     */
    public static int triggerInternalUnbilledMessage(MM2DataSource ds, long eMsgType, long facility_id, String otherStrInfo, long otherLongInfo) {
        int ret = 0;
        try {
            EventMetaMessages eventMetaMessage = new EventMetaMessages();
            eventMetaMessage.setMessageId(eMsgType);
            eventMetaMessage.setFacilityId(facility_id);
            eventMetaMessage.setOtherStringInfo(otherStrInfo);
            eventMetaMessage.setOtherLongInfo(otherLongInfo);
            ret = EventMessagesDAO.insertEventMetaMessage(ds, eventMetaMessage);
        } catch (SQLException ex) {
            Logger.getLogger(eMessageHelper.class.getName()).log(Level.SEVERE, null, ex);
        }
        return ret;
    }

    /**
     * No target id is set, only the message id and the two payload values.
     */
    public static int triggerInternalClinicianUserMessage(MM2DataSource ds, long eMsgType, String otherStrInfo, long otherLongInfo) {
        int ret = 0;
        try {
            EventMetaMessages eventMetaMessage = new EventMetaMessages();
            eventMetaMessage.setMessageId(eMsgType);
            eventMetaMessage.setOtherStringInfo(otherStrInfo);
            eventMetaMessage.setOtherLongInfo(otherLongInfo);
            ret = EventMessagesDAO.insertEventMetaMessage(ds, eventMetaMessage);
        } catch (SQLException ex) {
            Logger.getLogger(eMessageHelper.class.getName()).log(Level.SEVERE, null, ex);
        }
        return ret;
    }
    
    /**
     * Same as triggerInternalUnbilledMessage, but without a string payload.
     */
    public static int triggerInternalInvoiceNoticeMessage(MM2DataSource ds, long eMsgType, long facility_id, long otherLongInfo) {
        int ret = 0;
        try {
            EventMetaMessages eventMetaMessage = new EventMetaMessages();
            eventMetaMessage.setMessageId(eMsgType);
            eventMetaMessage.setFacilityId(facility_id);
            eventMetaMessage.setOtherLongInfo(otherLongInfo);
            ret = EventMessagesDAO.insertEventMetaMessage(ds, eventMetaMessage);
        } catch (SQLException ex) {
            Logger.getLogger(eMessageHelper.class.getName()).log(Level.SEVERE, null, ex);
        }
        return ret;
    }

    /**
     * The exam and facility lookups happen inside triggerMessageDTarget. Their SQL errors
     * therefore also end up here as a logged 0.
     */
    public static int triggerInternalDispatchMessage(MM2DataSource ds, long eMsgType, long exam_id) {
        int ret = 0;
        try {
            ret = triggerMessageDTarget(ds, eMsgType, exam_id);
        } catch (SQLException ex) {
            Logger.getLogger(eMessageHelper.class.getName()).log(Level.SEVERE, null, ex);
        }
        return ret;
    }

    /**
     * Routed through triggerMessageRPTarget, which also sets the provider placeholder.
     */
    public static int triggerInternalEsignMessage(MM2DataSource ds, long referPhysicianid) {
        int ret = 0;
        try {
            ret = triggerMessageRPTarget(ds, eMessageEventTypes.EMESSAGE_EVT_INTERNAL_ESIGN_NOTICE.getId(), referPhysicianid);
        } catch (SQLException ex) {
            Logger.getLogger(eMessageHelper.class.getName()).log(Level.SEVERE, null, ex);
        }
        return ret;
    }

    /**
     * The technician is read from the exam record, not passed in.
     */
    public static int triggerInternalTechExamMessage(MM2DataSource ds, long eMsgType, long exam_id) {
        int ret = 0;
        try {
            ret = triggerMessageTTarget(ds, eMsgType, exam_id);
        } catch (SQLException ex) {
            Logger.getLogger(eMessageHelper.class.getName()).log(Level.SEVERE, null, ex);
        }
        return ret;
    }

    public static int triggerInternalTechOnlyMessage(MM2DataSource ds, long eMsgType, long tech_id) {
        int ret = 0;
        try {
            ret = triggerMessageTOTarget(ds, eMsgType, tech_id);
        } catch (SQLException ex) {
            Logger.getLogger(eMessageHelper.class.getName()).log(Level.SEVERE, null, ex);
        }
        return ret;
    }

    public static int triggerInternalLongTermErrorNoticeMessage(MM2DataSource ds, long otherLongInfo, String otherStrInfo) {
        int ret = 0;
        try {
            EventMetaMessages eventMetaMessage = new EventMetaMessages();
            // Addressed to providers through the placeholder id. No exam or facility is attached.
            eventMetaMessage.setMessageId(eMessageEventTypes.EMESSAGE_EVT_INTERNAL_LONGTERM_ERRORS_NOTICE.getId());
            eventMetaMessage.setProviderId(EventDefines.PROVIDER_TARGET_ID);
            eventMetaMessage.setOtherStringInfo(otherStrInfo);
            eventMetaMessage.setOtherLongInfo(otherLongInfo);
            
            ret = EventMessagesDAO.insertEventMetaMessage(ds, eventMetaMessage);
        } catch (SQLException ex) {
            Logger.getLogger(eMessageHelper.class.getName()).log(Level.SEVERE, null, ex);
        }
        return ret;
    }    
    
    public static int triggerInternalILINKHL7ErrorNoticeMessage(MM2DataSource ds, long pkHL7, long otherLongInfo, String otherStrInfo) {
        int ret = 0;
        try {
            EventMetaMessages eventMetaMessage = new EventMetaMessages();
            eventMetaMessage.setMessageId(eMessageEventTypes.EMESSAGE_EVT_INTERNAL_ILINKHL7_ERRORS_NOTICE.getId());
            // Here the provider id field carries pkHL7 instead of PROVIDER_TARGET_ID.
            eventMetaMessage.setProviderId(pkHL7);
            eventMetaMessage.setOtherStringInfo(otherStrInfo);
            eventMetaMessage.setOtherLongInfo(otherLongInfo);
            
            ret = EventMessagesDAO.insertEventMetaMessage(ds, eventMetaMessage);
        } catch (SQLException ex) {
            Logger.getLogger(eMessageHelper.class.getName()).log(Level.SEVERE, null, ex);
        }
        return ret;
    }
    
    public static int triggerInternalRadGroupNotifyMessage(MM2DataSource ds, long radgroup_id, long otherLongInfo, String otherStrInfo) {
        int ret = 0;
        try {
            EventMetaMessages eventMetaMessage = new EventMetaMessages();
            // Sends both payload values to one radiology group. No provider placeholder is set.
            eventMetaMessage.setMessageId(eMessageEventTypes.EMESSAGE_EVT_INTERNAL_RAD_NOTIFY.getId());
            eventMetaMessage.setRadGroupId(radgroup_id);
            eventMetaMessage.setOtherLongInfo(otherLongInfo);
            eventMetaMessage.setOtherStringInfo(otherStrInfo);
              
            ret = EventMessagesDAO.insertEventMetaMessage(ds, eventMetaMessage);
        } catch (SQLException ex) {
            Logger.getLogger(eMessageHelper.class.getName()).log(Level.SEVERE, null, ex);
        }
        return ret;
    }
    //---- Library Helpers ----------------------------------------------------------------------------------------------------------------------------------------------

    /**
     * TriggerMessageFRPTarget
     *
     * Wrapper method that queues an event meta message for processing.
     * TargetTypeArrary: Facility, Referrer, Provider
     *
     * @param ds MM2DataSource
     * @param eMsgType = Message ID
     * @param exam = Exam Object
     * @return Count for # of eMessages Queued
     * @throws SQLException
     */
    public static int triggerMessageFRPTarget(MM2DataSource ds, long eMsgType, final Exams exam) throws SQLException {
        // The library helpers pass SQLException up to the caller instead of logging it. Facility
        // and referrer are read from the exam, so exam must be non-null.
        int ret = 0;
        EventMetaMessages eventMetaMessage = new EventMetaMessages();
        eventMetaMessage.setMessageId(eMsgType);
        eventMetaMessage.setExamId(exam.getPkExam());
        eventMetaMessage.setFacilityId(exam.getFkFacility());
        eventMetaMessage.setReferId(exam.getFkReferringPhysician());
        eventMetaMessage.setProviderId(EventDefines.PROVIDER_TARGET_ID);

        ret = EventMessagesDAO.insertEventMetaMessage(ds, eventMetaMessage);
        return ret;
    }

    /**
     * triggerMessageFRPOTarget
     *
     * Wrapper method that queues an event meta message for processing.
     * TargetTypeArrary: Facility, Referrer, Provider
     *
     * @param ds MM2DataSource
     * @param eMsgType = Message ID
     * @param facility_id = Facility ID
     * @param ref_id = Referring Physician Id
     * @return Count for # of eMessages Queued
     * @throws SQLException
     */
    public static int triggerMessageFRPOTarget(MM2DataSource ds, long eMsgType, long facility_id, long ref_id) throws SQLException {
        // Same fields as triggerMessageFRPTarget but with no exam id, for events not tied to an
        // exam.
        int ret = 0;
        EventMetaMessages eventMetaMessage = new EventMetaMessages();
        eventMetaMessage.setMessageId(eMsgType);
        eventMetaMessage.setFacilityId(facility_id);
        eventMetaMessage.setReferId(ref_id);
        eventMetaMessage.setProviderId(EventDefines.PROVIDER_TARGET_ID);
        ret = EventMessagesDAO.insertEventMetaMessage(ds, eventMetaMessage);
        return ret;
    }

    /**
     * triggerMessageDTarget
     *
     * Wrapper method that queues an event meta message for processing. The
     * dispatch region is taken from the exam's facility.
     * TargetTypeArrary: Dispatch
     *
     * @param ds MM2DataSource
     * @param eMsgType = Message ID
     * @param exam_id = Exam ID
     * @return Count for # of eMessages Queued
     * @throws SQLException
     */
    public static int triggerMessageDTarget(MM2DataSource ds, long eMsgType, long exam_id) throws SQLException {
        int ret = 0;
        EventMetaMessages eventMetaMessage = new EventMetaMessages();
        eventMetaMessage.setMessageId(eMsgType);
        // Two reads: first the exam, then its facility. The facility's dispatch region becomes the
        // target.
        SQLResults res = ExamsDAO.read(ds, exam_id);
        Exams exam = (Exams) res.getSingleResultRecord();
        res = FacilityDAO.getFacilityByID(ds, exam.getFkFacility(), Facilities.class.getName());
        Facilities fac = (Facilities) res.getSingleResultRecord();
        // The exam id is taken from the loaded record, not from the exam_id parameter.
        eventMetaMessage.setExamId(exam.getPkExam());
        eventMetaMessage.setDispatchRegionId(fac.getFkDispatchRegion());

        ret = EventMessagesDAO.insertEventMetaMessage(ds, eventMetaMessage);
        return ret;
    }

    /**
     * triggerMessageTTarget
     *
     * Wrapper method that queues an event meta message for processing. The
     * technician is taken from the exam.
     * TargetTypeArrary: Technician
     *
     * @param ds MM2DataSource
     * @param eMsgType = Message ID
     * @param exam_id = Exam ID
     * @return Count for # of eMessages Queued
     * @throws SQLException
     */
    public static int triggerMessageTTarget(MM2DataSource ds, long eMsgType, long exam_id) throws SQLException {
        int ret = 0;
        SQLResults res = ExamsDAO.read(ds, exam_id);
        Exams exam = (Exams) res.getSingleResultRecord();
        EventMetaMessages eventMetaMessage = new EventMetaMessages();
        eventMetaMessage.setMessageId(eMsgType);
        // The exam id is taken from the parameter. Only the technician comes from the loaded exam.
        eventMetaMessage.setExamId(exam_id);
        eventMetaMessage.setTechId(exam.getFkTechnician());
        ret = EventMessagesDAO.insertEventMetaMessage(ds, eventMetaMessage);
        return ret;
    }

    /**
     * triggerMessageTOTarget
     *
     * Wrapper method that queues an event meta message for processing.
     * TargetTypeArrary: Technician - Generic Tech Messaging
     *
     * @param ds MM2DataSource
     * @param eMsgType = Message ID
     * @param techid = Technician ID
     * @return Count for # of eMessages Queued
     * @throws SQLException
     */
    public static int triggerMessageTOTarget(MM2DataSource ds, long eMsgType, long techid) throws SQLException {
        int ret = 0;
        EventMetaMessages eventMetaMessage = new EventMetaMessages();
        eventMetaMessage.setMessageId(eMsgType);
        // No exam is attached; the only target is the given technician.
        eventMetaMessage.setTechId(techid);
        ret = EventMessagesDAO.insertEventMetaMessage(ds, eventMetaMessage);
        return ret;
    }

    /**
     * triggerMessageRPTarget
     *
     * Wrapper method that queues an event meta message for processing.
     * TargetTypeArrary: Referring Physician, Provider
     *
     * @param ds MM2DataSource
     * @param eMsgType = Message ID
     * @param referPhysicianid = Referring Physician Id
     * @return Count for # of eMessages Queued
     * @throws SQLException
     */
    public static int triggerMessageRPTarget(MM2DataSource ds, long eMsgType, long referPhysicianid) throws SQLException {
        int ret = 0;
        EventMetaMessages eventMetaMessage = new EventMetaMessages();
        eventMetaMessage.setMessageId(eMsgType);
        eventMetaMessage.setReferId(referPhysicianid);
        eventMetaMessage.setProviderId(EventDefines.PROVIDER_TARGET_ID);
        ret = EventMessagesDAO.insertEventMetaMessage(ds, eventMetaMessage);
        return ret;
    }

    /**
     * TriggerMessageIPTarget
     *
     * Wrapper method that queues an event meta message for processing.
     * TargetTypeArrary: Radiologist, Provider
     *
     * @param ds MM2DataSource
     * @param eMsgType = Message ID
     * @param interpretingPhysicianid = Interpreting Physician Id
     * @return Count for # of eMessages Queued
     * @throws SQLException
     */
    public static int triggerMessageIPTarget(MM2DataSource ds, long eMsgType, long interpretingPhysicianid) throws SQLException {
        int ret = 0;
        EventMetaMessages eventMetaMessage = new EventMetaMessages();
        eventMetaMessage.setMessageId(eMsgType);
        // Targets the radiologist, plus providers through the placeholder.
        eventMetaMessage.setRadiologistId(interpretingPhysicianid);
        eventMetaMessage.setProviderId(EventDefines.PROVIDER_TARGET_ID);
        ret = EventMessagesDAO.insertEventMetaMessage(ds, eventMetaMessage);
        return ret;
    }
    
    /**
     * triggerMessagePTarget
     *
     * Wrapper method that queues an event meta message for processing.
     * TargetTypeArrary: Providers Only
     *
     * @param ds MM2DataSource
     * @param eMsgType = Message ID
     * @return Count for # of eMessages Queued
     * @throws SQLException
     */
    public static int triggerMessagePTarget(MM2DataSource ds, long eMsgType) throws SQLException {
        int ret = 0;
        EventMetaMessages eventMetaMessage = new EventMetaMessages();
        eventMetaMessage.setMessageId(eMsgType);
        // The provider placeholder is the only target.
        eventMetaMessage.setProviderId(EventDefines.PROVIDER_TARGET_ID);
        ret = EventMessagesDAO.insertEventMetaMessage(ds, eventMetaMessage);
        return ret;
    }
    
    /**
     * TriggerMessageRGTarget
     *
     * Wrapper method that queues an event meta message for processing.
     * TargetTypeArrary: Radiology Groups Target
     *
     * @param ds MM2DataSource
     * @param eMsgType = Message ID
     * @param radgroup_id = Radiology Group Id
     * @return Count for # of eMessages Queued
     * @throws SQLException
     */
    public static int triggerMessageRGTarget(MM2DataSource ds,  long eMsgType, long radgroup_id) throws SQLException {
        int ret = 0;
        EventMetaMessages eventMetaMessage = new EventMetaMessages();
        eventMetaMessage.setMessageId(eMsgType);
        // Targets the radiology group only. Unlike most helpers here, no provider placeholder is
        // set.
        eventMetaMessage.setRadGroupId(radgroup_id);
        ret = EventMessagesDAO.insertEventMetaMessage(ds, eventMetaMessage);
        return ret;
    }  
}
