/*
 * Binds the assigned-exam form onto an exam record: the page posts dates, times and timestamps as
 * text into the ui fields, and validateData checks required inputs and converts that text into the
 * typed Dates, Times and Timestamps held by Exams. The ui getters work the other way, formatting
 * the stored typed values rather than echoing the posted text, and render timestamps in the
 * company_tz zone. validateData must run after the form is bound and before the exam is saved. It
 * stops at the first failed check with a BadDataException carrying the message to show, and typed
 * values converted by earlier checks stay set on the bean.
 */
package com.mm2.common.base.formbeans;

import com.mm2.common.MM2Defines;
import com.mm2.common.dbclasses.Exams;
import com.mm2.common.util.UniqueCommaDelimitedList;
import com.webi.framework.AppProperties;
import com.webi.framework.BadDataException;
import com.webi.framework.IFormBean;
import com.webi.util.Dates;
import com.webi.util.GeneralUtils;
import com.webi.util.Times;
import com.webi.util.Timestamps;

import java.text.ParseException;

/**
 * Form bean in support of assigned exams
 * 
 */

public class AssignedFormBean extends Exams implements IFormBean {

    private static final long serialVersionUID = -3378620688330030827L;

    private String referLastNameFilter = "";
    private String uiScheduleServiceDate = "";
    private String uiScheduleServiceTime = "";
    private String uiOrderTS = "";
    private String uiOrderAssignedTS = "";
    private String uiStudyDueTS = "";
    /**
     * Not read by validateData; held for the caller alongside the current priority.
     */
    private String priorityOld = "";
    private String medNecessityOther = "";
    /**
     * Starts at -2 until set; validateData does not check it.
     */
    private long pkMainEntityID = -2;

    public AssignedFormBean() {
    }

    public void setReferLastNameFilter(String referLastNameFilter) {
        this.referLastNameFilter = referLastNameFilter;
    }

    public String getReferLastNameFilter() {
        return this.referLastNameFilter;
    }

    public void setPriorityOld(String priorityOld) {
        this.priorityOld = priorityOld;
    }

    public String getPriorityOld() {
        return this.priorityOld;
    }

    public void setUIScheduleServiceDate(String uiScheduleServiceDate) {
        this.uiScheduleServiceDate = uiScheduleServiceDate;
    }

    /**
     * Formats the stored scheduleServiceDate, not the posted text; unlike the timestamp getters it
     * has no null check, so the date must already be set.
     */
    public String getUIScheduleServiceDate() {
        return getScheduleServiceDate().getUIDate();
    }

    public void setUIScheduleServiceTime(String uiScheduleServiceTime) {
        this.uiScheduleServiceTime = uiScheduleServiceTime;
    }

    public String getUIScheduleServiceTime() {
        return getScheduleServiceTime().getUITime();
    }

    public void setUIOrderTS(String uiOrderTS) {
        this.uiOrderTS = uiOrderTS;
    }

    /**
     * Gives "" when no order timestamp is stored, otherwise its UI text in the company zone.
     */
    public String getUIOrderTS() {
        AppProperties appProps = AppProperties.getAppProperties();
        String timeZone = (String) appProps.getProperty("company_tz");
        if (this.getOrderTS() == null) {
            return "";
        }
        // validateData leaves stored timestamps on GMT, so the zone is switched back to company
        // time here just before formatting.
        this.getOrderTS().setBaseTimeZone(timeZone);
        return this.getOrderTS().getUITimestamp();
    }

    public void setUIOrderAssignedTS(String uiOrderAssignedTS) {
        this.uiOrderAssignedTS = uiOrderAssignedTS;
    }

    public String getUIOrderAssignedTS() {
        AppProperties appProps = AppProperties.getAppProperties();
        String timeZone = (String) appProps.getProperty("company_tz");
        if (this.getOrderAssignedTS() == null) {
            return "";
        }
        this.getOrderAssignedTS().setBaseTimeZone(timeZone);
        return this.getOrderAssignedTS().getUITimestamp();
    }

    public void setUIStudyDueTS(String uiStudyDueTS) {
        this.uiStudyDueTS = uiStudyDueTS;
    }

    /**
     * Same pattern as getUIOrderTS, for the study due timestamp, which may legitimately be null.
     */
    public String getUIStudyDueTS() {
        AppProperties appProps = AppProperties.getAppProperties();
        String timeZone = (String) appProps.getProperty("company_tz");
        if (this.getStudyDueTS() == null) {
            return "";
        }
        this.getStudyDueTS().setBaseTimeZone(timeZone);
        return this.getStudyDueTS().getUITimestamp();
    }

    public void setMedNecessityOther(String medNecessityOther) {
        this.medNecessityOther = medNecessityOther;
    }

    public String getMedNecessityOther() {
        return medNecessityOther;
    }

    /**
     * @return the pkMainEntityID
     */
    public long getPkMainEntityID() {
        return pkMainEntityID;
    }

    /**
     * @param pkMainEntityID the pkMainEntityID to set
     */
    public void setPkMainEntityID(long pkMainEntityID) {
        this.pkMainEntityID = pkMainEntityID;
    }

    /**
     * Checks run in a fixed order, and conversions happen in between, so a failure on a later
     * field leaves earlier typed fields already replaced.
     */
    @Override
    public void validateData() throws BadDataException {
        //validate : procedure type field value
        if (this.getProcedureType().equalsIgnoreCase("0")) {
            throw new BadDataException("Must select an exam type.");
        }

        //Validate : examRequested field
        if (GeneralUtils.nullOrEmpty(this.getExamRequested())) {
            throw new BadDataException("Procedure(s) must be entered.");
        }

        //Validate : reasonOrdered field
        if (GeneralUtils.nullOrEmpty(this.getReasonOrdered())) {
            throw new BadDataException("Reason for order must be entered.");
        }
        
        //Validate : fkReferringPhysician field
        if (this.getFkReferringPhysician() == 0) {
            throw new BadDataException("Referring physician must be selected.");
        }

        //Validate : scheduleServiceDate field
        if (GeneralUtils.nullOrEmpty(this.uiScheduleServiceDate)) {
            throw new BadDataException("Scheduled Service Date must be entered.");
        }

        //Validate the correct pattern was supplied
        if (!GeneralUtils.matchString(this.uiScheduleServiceDate, MM2Defines.DATE_PATTERN_SLASH)) {
            throw new BadDataException("Invalid 'Scheduled Service Date' entry format, use format mm/dd/yyyy");
        }

        Dates dt = new Dates();
        try {
            dt.setUIDate(this.uiScheduleServiceDate);
            // Stored before the technician and timestamp checks, so it remains set even if one of
            // those fails.
            this.setScheduleServiceDate(dt);
        } catch (ParseException e) {
            throw new BadDataException("Invalid 'Scheduled Service Date' entry, please verify date is valid");
        }
        
        //Validate : fkTechnician field
        if (this.getFkTechnician() == (-1L)) {
            throw new BadDataException("Technician must be selected.");
        }
		
        
        //Validate : orderTS field
        if (GeneralUtils.nullOrEmpty(this.uiOrderTS)) {
            throw new BadDataException("Order Timestamp must be entered.");
        } 
        
        // The entered text is parsed as company-zone time, then the object's base zone is switched
        // to GMT before storing; the same three steps repeat for the assigned and study due
        // timestamps.
        Timestamps dt1 = new Timestamps();
        try {
            AppProperties appProps = AppProperties.getAppProperties();
            String timeZone = (String) appProps.getProperty("company_tz");
            dt1.setBaseTimeZone(timeZone);
            dt1.setUITimestamp(this.uiOrderTS);
            dt1.setBaseTimeZone("GMT");
            this.setOrderTS(dt1);
        } catch (ParseException e1) {
            throw new BadDataException("Invalid 'Order Timestamp' entry, please verify it is valid and format is correct.");
        }
        
        //Validate : orderAssignedTS field
        if (GeneralUtils.nullOrEmpty(this.uiOrderAssignedTS)) {
            throw new BadDataException("Order Assigned Timestamp must be entered.");
        } 
        
        Timestamps dt2 = new Timestamps();
        try {
            AppProperties appProps = AppProperties.getAppProperties();
            String timeZone = (String) appProps.getProperty("company_tz");
            dt2.setBaseTimeZone(timeZone);
            dt2.setUITimestamp(this.uiOrderAssignedTS);
            dt2.setBaseTimeZone("GMT");
            this.setOrderAssignedTS(dt2);
        } catch (ParseException e2) {
            throw new BadDataException("Invalid 'Order Assigned Timestamp' entry, please verify it is valid and format is correct.");
        }
        
        //Validate : studyDueTS field, maybe null or empty
        if (GeneralUtils.nullOrEmpty(this.uiStudyDueTS)) {
            this.setStudyDueTS(null);
        } else {
            Timestamps dt3 = new Timestamps();
            try {
                AppProperties appProps = AppProperties.getAppProperties();
                String timeZone = (String) appProps.getProperty("company_tz");
                dt3.setBaseTimeZone(timeZone);
                dt3.setUITimestamp(this.uiStudyDueTS);
                dt3.setBaseTimeZone("GMT");
                this.setStudyDueTS(dt3);
            } catch (ParseException e3) {
                throw new BadDataException("Invalid 'Study Due Timestamp' entry, please verify it is valid and format is correct.");
            }
        }

        //Can be empty
        if (!GeneralUtils.nullOrEmpty(this.uiScheduleServiceTime)) {
            Times scheduleTime = new Times();
            try {
                scheduleTime.setUITime(this.uiScheduleServiceTime);
                this.setScheduleServiceTime(scheduleTime);
            } catch (ParseException e) {
                throw new BadDataException("Invalid 'Scheduled Service Time' entry, please verify time is valid");
            }
        }

        //Check if Other selected and grab from medNecessityOther
        if (this.getMedNecessity().equalsIgnoreCase("other")) {
            this.setMedNecessity(UniqueCommaDelimitedList.parse(this.getMedNecessityOther()));
            if (GeneralUtils.nullOrEmpty(this.getMedNecessity())) {
                throw new BadDataException("Must enter a reason for ordering portable study.");
            }
        } else {
            // Otherwise extra free text is appended: medNecessity "A" with medNecessityOther "B"
            // is parsed as "A, B". medNecessityOther defaults to "", so it must not be set to
            // null.
            if (!this.getMedNecessityOther().isEmpty()) {
                this.setMedNecessity(UniqueCommaDelimitedList.parse(this.getMedNecessity() + ", " + this.getMedNecessityOther()));
            }
        }
    }
}
