/*
 * Writes exam audit entries about technician and physician note changes into the database log.
 * handleMessage sends the "dblog_technotes" or "dblog_physician_notes" message ID to a method that
 * reads new_comments, old_comments and exam_id from the request data and passes them to a
 * compare-and-log helper. That helper writes an INSERT entry when there were no old notes and an
 * EDIT entry when the text changed, through the shared DBLogHandler taken from application
 * properties. Whether or not a log entry was written, a successful call answers {"success":
 * "true"}; failures become a JSON error reply.
 */
package com.mm2.common.handlers;

import com.mm2.common.MM2DataSource;
import com.mm2.common.MM2Defines;
import com.webi.framework.AppProperties;
import com.webi.framework.FrameworkException;
import com.webi.framework.Message;
import com.webi.framework.ReplyAjaxJson;
import com.webi.logging.Logger;
import com.webi.util.GeneralUtils;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Map;

import javax.servlet.ServletException;

public class DBLogJSONHandler extends AbstractJSONMessageHandler  {
  
    private final MM2DataSource ds;
    private final AppProperties appProps;
    private final Logger logger;
    /**
     * Shared logger from the "db_logger" application property; it must be set before this handler
     * is constructed, or every log call fails with a NullPointerException.
     */
    private final DBLogHandler dbLogger;

    public DBLogJSONHandler() {
        
        ds = new MM2DataSource();
        appProps = AppProperties.getAppProperties();
        logger = appProps.getAppLogger();
        dbLogger = (DBLogHandler)appProps.getProperty("db_logger");

    }    
     
    @Override
    public void handleMessage(Message message) throws ServletException {         

        // Base handling runs before the message ID is dispatched.
        super.handleMessage(message);
        
        String id = message.getMessageID();

        String errorMsg = null;
        
        try {

            // Only these two IDs are handled; the inherited CRUD defaults are not reached from
            // here.
            switch (id) {
                case "dblog_technotes":
                    updateTechNotesLog(message,ds);
                    break;
                case "dblog_physician_notes":
                    updatePhysNotesLog(message,ds);
                    break;
                      default:
                    throw new ServletException( ">>> Unknown message ID: " + id );
            }

        } catch(ServletException ex){ 
            errorMsg = ex.toString();
        } catch(Exception ex){ 
            errorMsg = ex.toString();
        } finally {
            // Errors are reported only for JSON replies; a failure writing the error reply is
            // rethrown as ServletException.
            if(errorMsg != null && message.getReplyType().equalsIgnoreCase("json")){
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
     * Request values arrive as strings; a missing or non-numeric exam_id makes Long.parseLong
     * throw NumberFormatException, which handleMessage turns into an error reply.
     */
    private void updateTechNotesLog(Message message, MM2DataSource ds) throws SQLException, FrameworkException{
        
  	Hashtable ht = message.getRequestData();
	Map map = MM2Defines.buildMapFromRequestData(ht);

        String new_comments=(String)map.get("new_comments");
        String old_comments=(String)map.get("old_comments");
        String exam_id=(String)map.get("exam_id");
        logTechNotes(ds,Long.parseLong(exam_id),new_comments,old_comments,message);
        
        /* send back a result message in JSON format */
        ReplyAjaxJson ajax = message.getReplyAjaxJson();
        // Sent whenever logTechNotes returns normally, including the case where nothing changed
        // and no entry was written.
        ajax.setJSON("{\"success\": \"true\"}");
        message.setReply(ajax);
    }
    /**
     * Same flow as updateTechNotesLog, but the entry text names physician notes.
     */
    private void updatePhysNotesLog(Message message, MM2DataSource ds)  throws SQLException, FrameworkException{
    
  	Hashtable ht = message.getRequestData();
	Map map = MM2Defines.buildMapFromRequestData(ht);


        String new_comments=(String)map.get("new_comments");
        String old_comments=(String)map.get("old_comments");
        String exam_id=(String)map.get("exam_id");
        logPhysNotes(ds,Long.parseLong(exam_id),new_comments,old_comments,message);
        
        /* send back a result message in JSON format */
        ReplyAjaxJson ajax = message.getReplyAjaxJson();
        ajax.setJSON("{\"success\": \"true\"}");
        message.setReply(ajax);
    
    }

    /* utility methods */
    
    /* Dynamically add to the techNotes DB log */
    private void logTechNotes( MM2DataSource ds, long exam_id, String new_comments, String old_comments,Message message)
        throws SQLException {

        // Three outcomes: old_comments absent per GeneralUtils.nullOrEmpty gives an INSERT entry;
        // text that differs gives an EDIT entry with old and new values; otherwise nothing is
        // logged. Because the comparison ignores case, old "ok" and new "OK" write no entry. A
        // null new_comments with non-empty old_comments throws a NullPointerException.
        if (GeneralUtils.nullOrEmpty ( old_comments )) {
            /* no previous tech notes for this exam */
            dbLogger.examlog( DBLogHandler.USER_ACTION_INSERT, "Added/new Technician comments for exam " + exam_id + 
                " added: " + new_comments, message );                
        } else if ( !new_comments.equalsIgnoreCase(old_comments) ) {
            /* we have a pre-existing comment that has been modified since first displaying */
            dbLogger.examlog( DBLogHandler.USER_ACTION_EDIT, "Edited/updated Technician comments for exam " + exam_id + 
                " to: " + new_comments + " was: " + old_comments, message );
        }
     }


    /* Dynamically add to the Physician Notes DB log */
    private void logPhysNotes( MM2DataSource ds, long exam_id, String new_comments, String old_comments,Message message)
        throws SQLException {
        
        // Same decision rules as logTechNotes, including the case-insensitive match that skips
        // logging.
        if (GeneralUtils.nullOrEmpty ( old_comments )) {
            /* no previous physician notes for this exam */
            dbLogger.examlog( DBLogHandler.USER_ACTION_INSERT, "Added/new Physician Notes for release/exam " + exam_id + 
                " added: " + new_comments, message );                
        } else if ( !new_comments.equalsIgnoreCase(old_comments) ) {
            /* we have a pre-existing comment that has been modified since first displaying */
            dbLogger.examlog( DBLogHandler.USER_ACTION_EDIT, "Edited/updated Physician Notes for release/exam " + exam_id + 
                " to: " + new_comments + " was: " + old_comments, message );                
        }
    }

}
