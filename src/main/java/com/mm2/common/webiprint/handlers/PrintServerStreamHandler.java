/*
 * Serves the stream_job message by fetching a finished report's output from the print server and
 * writing it directly into the servlet response as a file. stream builds the print server URL from
 * the posted Job, works out the content type and file name, and hands the copy to
 * PrintServerHelper.sendStreamResponse. It then marks the raw reply as handled. Any failure,
 * including an unknown message ID, is logged and rethrown as a ServletException; there is no JSON
 * error reply.
 */
package com.mm2.common.webiprint.handlers;

import com.mm2.common.webiprint.beans.Job;
import com.webi.framework.AbstractMessageHandler;
import com.webi.framework.AppProperties;
import com.webi.framework.FrameworkException;
import com.webi.framework.Message;
import com.webi.framework.ReplyRaw;
import com.webi.logging.Logger;
import com.webi.security.WebiUser;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;

public class PrintServerStreamHandler extends AbstractMessageHandler {

    private AppProperties appProps = AppProperties.getAppProperties();
    private Logger logger = appProps.getAppLogger();
    
    @Override
    public void handleMessage(Message message) throws ServletException {
        super.handleMessage(message);
        
        String ID = message.getMessageID();
        
        String errorMsg = null;
        try {
            switch (ID) {
                case "stream_job":
                    stream(message);
                    break;
                default:
                    throw new ServletException(">>> Unknown message ID: " + ID);
            }
        } catch (FrameworkException ex) {
            errorMsg = ex.toString();
        } catch (Exception ex) {
            errorMsg = ex.toString();
        } finally {
            if (errorMsg != null) {
                logger.severe(errorMsg);
                throw new ServletException(errorMsg);
            }
        }
    }

    /**
     * Stream the job output from the print server to the client
     * @param message
     * @throws FrameworkException
     */
    private void stream(Message message) throws FrameworkException {
        
        Job job = (Job)message.getFormBean();
        
        String print_server = PrintServerHelper.getPrintServerURL(appProps);
        // An empty exportName falls back to report, both in the URL and in the download file name.
        String file_name = (job.getExportName().isEmpty()) ? "report" : job.getExportName();

        StringBuilder sb = new StringBuilder();
        sb.append(print_server);
        sb.append("/webiprint/controller");
        sb.append("?msg_id=stream_job");
        sb.append("&jobID=").append(encode(job.getJobID()));
        sb.append("&providerID=").append(encode(job.getProviderID()));
        sb.append("&exportAs=").append(encode(job.getExportAs()));
        sb.append("&exportName=").append(encode(file_name));
        // Every field goes through encode except printPageNumberAsImage, an int that is appended
        // as it is.
        sb.append("&printPageNumberAsImage=").append(job.getPrintPageNumberAsImage());

        String url = sb.toString();
        String mimeType = PrintServerHelper.getMimeType(job);
        // The extension is just exportAs in lower case. Example: an empty exportName with exportAs
        // PDF gives the file report.pdf and the type application/pdf; XLSX gives .xlsx.
        String file = file_name + "." + job.getExportAs().toLowerCase();
        
        // The session must hold a WebiUser under user_info; its name is sent to the print server
        // as MMUser.
        WebiUser wu = (WebiUser) message.getUserSession().
                    getAttribute("user_info");
        
        try {
            send(url, mimeType, file, message.getServletResponse(), job.getJobID(), wu.getName());
        } catch (MalformedURLException ex) {
            throw new FrameworkException(ex.getMessage());
        } catch (IOException ex) {
            throw new FrameworkException(ex.getMessage());
        }
        
        // The raw reply is marked handled only after the body has been copied. On failure the
        // exception skips this step, and handleMessage throws instead.
        ReplyRaw reply = message.getReplyRaw();
        reply.setHandled(true);

        message.setReply(reply);
    }

    /**
     * @param url
     * @param mimeType
     * @param fileName
     * @param response
     * @param jobID
     * @param user
     * @throws MalformedURLException
     * @throws IOException 
     */
    private void send(String url, String mimeType, String fileName, 
                HttpServletResponse response, String jobID, String user) throws MalformedURLException, IOException {

        PrintServerHelper.sendStreamResponse(url, mimeType, fileName, response, jobID, user);
        
    }

    /**
     * Wraps URLEncoder so that the checked UnsupportedEncodingException becomes the
     * FrameworkException that stream declares.
     */
    private static String encode(String value) throws FrameworkException {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            throw new FrameworkException(ex.getMessage());
        }
    }
    
    
}
