/*
 * Handles the start_job, job_status and cancel_job JSON messages by forwarding each to the print
 * server and replying with the updated job as JSON. handleMessage looks up the print server base
 * URL. processJob then fills the posted Job with the message ID, that URL and the session user,
 * and asks PrintServerHelper to build the request URL from the request parameters and send it. The
 * job, now updated from the server's response, is serialized back to the client. Any failure
 * becomes an error string, which is sent as an error reply for JSON requests and rethrown as a
 * ServletException otherwise.
 */
package com.mm2.common.webiprint.handlers;

import com.mm2.common.handlers.AbstractJSONMessageHandler;
import com.mm2.common.webiprint.beans.Job;
import com.webi.framework.AppProperties;
import com.webi.framework.FrameworkException;
import com.webi.framework.Message;
import com.webi.framework.ReplyAjaxJson;
import com.webi.logging.Logger;
import com.webi.security.WebiUser;
import com.webi.util.JSONWebiHelper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;

import javax.servlet.ServletException;

public class PrintServerHandler extends AbstractJSONMessageHandler {

    private AppProperties appProps = AppProperties.getAppProperties();
    private Logger logger = appProps.getAppLogger();
    
    @Override
    public void handleMessage(Message message) throws ServletException {
        super.handleMessage(message);
        
        String ID = message.getMessageID();
        
        String print_server = PrintServerHelper.getPrintServerURL(appProps);
        
        String errorMsg = null;
        try {
            // All three IDs share one path; only the msg_id passed on to the print server differs.
            // An unknown ID throws here, but that exception is caught below like any other
            // failure.
            switch (ID) {
                case "start_job":
                    processJob(message, "start_job", print_server);
                    break;
                case "job_status":
                    processJob(message, "job_status", print_server);
                    break;
                case "cancel_job":
                    processJob(message, "cancel_job", print_server);
                    break;
                default:
                    throw new ServletException(">>> Unknown message ID: " + ID);
            }
        } catch (FrameworkException ex) {
            errorMsg = ex.toString();
            ex.printStackTrace();
        } catch (Exception ex) {
            errorMsg = ex.toString();
            ex.printStackTrace();
        } finally {
            // For a JSON request the error goes back to the client through error() and the call
            // returns normally; for any other reply type the same text is rethrown as a
            // ServletException.
            if (errorMsg != null && message.getReplyType().equalsIgnoreCase("json")) {
                logger.severe(errorMsg);
                try {
                    error(message, errorMsg);
                } catch (FrameworkException e) {
                    throw new ServletException(e);
                }
            } else if (errorMsg != null) {
                logger.severe(errorMsg);
                throw new ServletException(errorMsg);
            }
        }
    }

    /**
     * Send the job request to the print server
     * @param message
     * @param remote_msg
     * @param server_url
     * @throws FrameworkException
     * @throws UnsupportedEncodingException 
     */
    private void processJob(Message message, String remote_msg, String server_url) throws FrameworkException, UnsupportedEncodingException {
        
        // The form bean must be a Job and the session must hold a WebiUser under user_info;
        // otherwise the cast or wu.getName() throws, and handleMessage turns that into an error.
        Job job = (Job)message.getFormBean();
        WebiUser wu = (WebiUser) message.getUserSession().
                    getAttribute("user_info");
        job.setMsgID(remote_msg);
        job.setPrintServerURL(server_url);
        job.setUser(wu.getName());
        
        // Only request parameters named like @name:... are copied into the URL, so other form
        // fields never reach the print server.
        String url = PrintServerHelper.buildRequestURL(message.getServletRequest().getParameterMap(), job);
        
        try {
            // send updates job in place (callStatus, error, jobID, pages, status), so its return
            // value is not needed. A non-200 status does not throw; it reaches the frontend
            // through callStatus and error in the JSON.
            PrintServerHelper.send(url, job);
        } catch (MalformedURLException ex) {
            throw new FrameworkException(ex.getMessage());
        } catch (IOException ex) {
            throw new FrameworkException(ex.getMessage());
        }
        
        // send JSON back to frontend
        replyJSON(message, job);
    }
    
    /**
     * Reply with Error JSON
     * @param message 
     * @param error 
     * @throws FrameworkException 
     */
    private void errorJSON(Message message, String error) throws FrameworkException {
        
        JSONWebiHelper jsonHelper = new JSONWebiHelper();
        jsonHelper.setErrorMsg(error);
        String jsonStr = jsonHelper.jsonToErrorString();
        
        ReplyAjaxJson ajax = message.getReplyAjaxJson();
        ajax.setJSON(jsonStr);
        message.setReply(ajax);
    }
    
    /**
     * Reply with JSON with the populated form data
     * @param message
     * @param clazz
     * @throws FrameworkException 
     */
    private void replyJSON(Message message, Object clazz) throws FrameworkException {
        
        JSONWebiHelper jsonHelper = new JSONWebiHelper();
        jsonHelper.setJavaClass(clazz);
        String jsonStr = jsonHelper.jsonToString();
        
        ReplyAjaxJson ajax = message.getReplyAjaxJson();
        ajax.setJSON(jsonStr);
        message.setReply(ajax);
    }

    
}
