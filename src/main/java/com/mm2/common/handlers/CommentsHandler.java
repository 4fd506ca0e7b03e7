/*
 * Appends timestamped comments to an exam or a patient record and returns the combined text as
 * JSON. handleMessage picks the target from the message ID and passes the session's "user_info"
 * user to updateExamComments or updatePatientComments. Each of those reads the stored comments
 * through its DAO, appends the newly formatted comment, writes the result back and puts it into
 * the form bean that becomes the JSON reply. A per-record-type lock around the read and write
 * keeps two requests on the same handler instance from reading the same old text and overwriting
 * each other's additions.
 */
package com.mm2.common.handlers;

import com.mm2.common.MM2DataSource;
import com.mm2.common.base.formbeans.CommentFormBean;
import com.mm2.common.db.dao.ExamsDAO;
import com.mm2.common.db.dao.PatientsDAO;
import com.mm2.common.dbclasses.Exams;
import com.mm2.common.dbclasses.Patients;
import com.mm2.common.util.CommentsFormatter;
import com.mm2.common.xmlclasses.CompanyInfo;
import com.webi.framework.AppProperties;
import com.webi.framework.FrameworkException;
import com.webi.framework.Message;
import com.webi.framework.ReplyAjaxJson;
import com.webi.logging.Logger;
import com.webi.security.WebiUser;
import com.webi.sqlframework.SQLResults;
import com.webi.util.JSONWebiHelper;

import java.sql.SQLException;
import java.util.TimeZone;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.servlet.ServletException;

public class CommentsHandler extends AbstractJSONMessageHandler {

    private final MM2DataSource mm2DS;
    private final AppProperties appProps;
    private final Logger logger;
    /**
     * Read once at construction; its time zone string is used for every comment timestamp.
     */
    private CompanyInfo companyInfo = null;

    /**
     * Exam and patient updates use separate locks, so an exam update never waits on a patient
     * update.
     */
    private final Lock exam_lock = new ReentrantLock();
    private final Lock patient_lock = new ReentrantLock();

    public CommentsHandler() {
        
        mm2DS = new MM2DataSource();
        appProps = AppProperties.getAppProperties();
        logger = appProps.getAppLogger();
        companyInfo = (CompanyInfo) appProps.getProperty("company_info");
        
    }

    @Override
    public void handleMessage(Message message) throws ServletException {

        super.handleMessage(message);

        String errorMsg = null;
        String ID = message.getMessageID();

        // Passed to CommentsFormatter so the appended comment records who wrote it; the attribute
        // may be null if the session has no user.
        WebiUser u = (WebiUser) message.getUserSession().getAttribute("user_info");

        try {

            switch (ID) {

                case "add_exam_comment":
                    updateExamComments(message, mm2DS, u);
                    break;
                case "add_patient_comment":
                    updatePatientComments(message, mm2DS, u);
                    break;
                // An unrecognised ID becomes an exception so it goes through the same error
                // reporting as a failed update.
                default:
                    throw new ServletException(">>> Unknown message ID: " + ID);

            }

        } catch (ServletException ex) {
            errorMsg = ex.toString();
        } catch (Exception ex) {
            errorMsg = ex.toString();
        } finally {
            // Only JSON replies get logged and answered with an error body; for any other reply
            // type the error text is dropped here.
            if (errorMsg != null && message.getReplyType().equalsIgnoreCase("json")) {
                logger.severe(errorMsg);
                try {
                    this.error(message, errorMsg);
                } catch (FrameworkException ex) {
                    throw new ServletException(ex);
                }
            }
        }
    }

    /**
     * Expects the message's form bean to be a CommentFormBean holding the exam id and the new
     * comment text.
     */
    private void updateExamComments(Message message, MM2DataSource ds, WebiUser u) throws SQLException, FrameworkException {

        CommentFormBean bean = (CommentFormBean) message.getFormBean();

        exam_lock.lock();

        try {

            long exam_id = bean.getId();
            SQLResults rs = ExamsDAO.getExamComments(ds, exam_id);

            Exams exam = (Exams) rs.getSingleResultRecord();
            // Null stored comments are treated as empty, and trimming stops whitespace from
            // building up at the ends on each append.
            String existing = exam.getExamComments() != null ? exam.getExamComments().trim() : "";
            // An ID that TimeZone does not recognise yields GMT, so timestamps silently fall back
            // rather than failing.
            TimeZone tz = TimeZone.getTimeZone(companyInfo.getTimeZone());
            String ncomment = bean.getComment().trim();

            // A blank or all-whitespace comment causes no database write and just returns the
            // current text; a null comment throws here and is reported as an error.
            if (!ncomment.isEmpty()) {

                // With existing "Old note" and new "x", the stored value becomes "Old note\n"
                // followed by the formatted "x"; with no existing text it starts with the newline.
                String comments = existing + "\n" + CommentsFormatter.format(u, bean.getComment(), tz);
                ExamsDAO.updateComments(ds, exam_id, comments);
                // The bean now carries the full combined text, which is what the client receives.
                bean.setComment(comments);

            } else {
                bean.setComment(existing);
            }

        } finally {
            exam_lock.unlock();
        }

        // Runs after the lock is released; JSON building needs no exclusive access.
        JSONWebiHelper jsonHelper = new JSONWebiHelper();
        jsonHelper.setJavaClass(bean);
        ReplyAjaxJson ajax = message.getReplyAjaxJson();
        ajax.setJSON(jsonHelper.jsonToString());
        message.setReply(ajax);

    }

    /**
     * Same steps as updateExamComments, using the patient DAO, patient comments and patient_lock.
     */
    private void updatePatientComments(Message message, MM2DataSource ds, WebiUser u) throws SQLException, FrameworkException {

        CommentFormBean bean = (CommentFormBean) message.getFormBean();

        patient_lock.lock();

        try {

            long patient_id = bean.getId();
            SQLResults rs = PatientsDAO.getPatientComments(ds, patient_id);

            Patients patient = (Patients) rs.getSingleResultRecord();

            String existing = patient.getComments() != null ? patient.getComments().trim() : "";

            if (existing.isEmpty()) {
                existing = "";
            }

            TimeZone tz = TimeZone.getTimeZone(companyInfo.getTimeZone());

            String ncomment = bean.getComment().trim();
            if (!ncomment.isEmpty()) {

                String comments = existing + "\n" + CommentsFormatter.format(u, bean.getComment(), tz);
                PatientsDAO.updateComments(ds, patient_id, comments);
                bean.setComment(comments);

            } else {
                bean.setComment(existing);
            }
                
        } finally {
            patient_lock.unlock();
        }

        JSONWebiHelper jsonHelper = new JSONWebiHelper();
        jsonHelper.setJavaClass(bean);
        ReplyAjaxJson ajax = message.getReplyAjaxJson();
        ajax.setJSON(jsonHelper.jsonToString());
        message.setReply(ajax);
    }
}
