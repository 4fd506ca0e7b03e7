/*
 * Builds print server request URLs and makes the HTTP GET calls, both for job control messages and
 * for report output. Query strings are built from the job's fields plus only those request
 * parameters whose names start with @ and contain a colon. send reads the response status and
 * custom headers back into the same Job object, which is how callers learn the job ID, page counts
 * and status. sendStreamResponse copies a finished report straight into a servlet response, while
 * sendStream buffers it in memory. Each call sends MMProviderID and MMUser headers and uses a
 * 30-minute connect and read timeout.
 */
package com.mm2.common.webiprint.handlers;

import com.mm2.common.webiprint.ClientConstants;
import com.mm2.common.webiprint.beans.Job;
import com.mm2.common.xmlclasses.CompanyInfo;
import com.webi.framework.AppProperties;
import com.webi.framework.FrameworkException;
import com.webi.framework.Message;
import com.webi.util.GeneralUtils;
import com.webi.util.ObjectUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

public final class PrintServerHelper {

    private PrintServerHelper() { }

    /**
     * Prepares request attributes from a single-valued parameter map without calling the server.
     * EXPORT_AS, EXPORT_NAME, REPORT_NAME and REPORT get defaults first, so they are set even when
     * the map lacks those keys. Each value is then trimmed, has its spaces turned into underscores
     * and is URL-encoded. Example: {runReport=" Daily Sales ", region="North East"} gives
     * REPORT=Daily_Sales and REPORT_QUERY_STR runReport=Daily_Sales&region=North_East, in the
     * map's iteration order.
     */
    public static void updateMessageForPrintServer(Message message, Map<String, String> map) {
        
        message.getServletRequest().setAttribute("EXPORT_AS", "PDF");
        message.getServletRequest().setAttribute("EXPORT_NAME", "report");
        message.getServletRequest().setAttribute("REPORT_NAME", "");
        message.getServletRequest().setAttribute("REPORT", "");
        
        StringBuilder sb = new StringBuilder();
        Iterator<String> it = map.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            String rawValue = map.get(key);
            // Values that nullOrEmpty accepts become empty strings, so the key is still written as
            // key= in the query string.
            String value = (GeneralUtils.nullOrEmpty(rawValue)) ? "" : rawValue.trim();
            value = value.replaceAll(" ", "_");
            try {
                value = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException ex) {
                Logger.getLogger(PrintServerHelper.class.getName()).log(Level.SEVERE, null, ex);
            }
            
            // msg_id is never stored as an attribute and never copied into REPORT_QUERY_STR.
            if (key.equalsIgnoreCase("msg_id")) {
                continue;
            }
            
            // runReport and reportName are stored as attributes and also fall through to be
            // appended to the query string. exportAs and exportName instead skip the query string
            // through continue.
            if (key.equalsIgnoreCase("runReport")) {
                message.getServletRequest().setAttribute("REPORT", value);
            }
            
            if (key.equalsIgnoreCase("reportName")) {
                message.getServletRequest().setAttribute("REPORT_NAME", value);
            }
            
            if (key.equalsIgnoreCase("exportAs")) {
                message.getServletRequest().setAttribute("EXPORT_AS", value);
                continue;
            } else if (key.equalsIgnoreCase("exportName")) {
                message.getServletRequest().setAttribute("EXPORT_NAME", value);
                continue;
            }
            
            // The ampersand goes only between pairs, so an empty map leaves REPORT_QUERY_STR as an
            // empty string.
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(key + "=" + value); 
        }
        message.getServletRequest().setAttribute("REPORT_QUERY_STR", sb.toString());
    }
    
    /**
     * Being static synchronized, this locks on the class. Only one send or directRequest runs at a
     * time in the JVM, so a slow print server blocks every other caller for up to the timeout.
     * Returns the same Job it was given, after updating it from the response.
     */
    public static synchronized Job send(String url, Job job) throws FrameworkException, MalformedURLException, IOException  {

        // new URL and openConnection sit outside the try, so their MalformedURLException or
        // IOException reaches the caller directly instead of being wrapped as a
        // FrameworkException.
        URL u = new URL(url);
        HttpURLConnection c = (HttpURLConnection) u.openConnection();
        
        try {
            c.setRequestMethod("GET");
            c.setRequestProperty("Content-length", "0");
            c.setUseCaches(false);
            c.setAllowUserInteraction(false);
            // CONN_TIMEOUT is 1000 * 60 * 30 ms, so connecting and each read may each wait up to
            // 30 minutes.
            c.setConnectTimeout(ClientConstants.CONN_TIMEOUT);
            c.setReadTimeout(ClientConstants.CONN_TIMEOUT);
            // The job ID always goes in the JSESSIONID cookie. Job starts with an empty jobID, so
            // the cookie is just JSESSIONID= until a JOB_ID header has filled it in.
            c.setRequestProperty("Cookie", "JSESSIONID=" + job.getJobID());
            
            // company_info must be a CompanyInfo in AppProperties; if it is absent,
            // getProfitCenterPrefix throws a NullPointerException, which is not caught here.
            CompanyInfo info = (CompanyInfo) AppProperties.getAppProperties().getProperty("company_info");
            c.setRequestProperty("MMProviderID", info.getProfitCenterPrefix());
            c.setRequestProperty("MMUser", job.getUser());
            
            c.connect();
            // The status is recorded before any check. A non-200 status sets error but does not
            // throw, so callers must read callStatus and error. Example: a 429 reply whose message
            // is Too Many Requests sets error to that text followed by the concurrent-limit hint.
            job.setCallStatus(c.getResponseCode());
            if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
                switch (c.getResponseCode()) {
                    case 400: 
                        job.setError(c.getResponseMessage() + " -- request missing required parameter");
                        break;
                    case 401:  
                        job.setError(c.getResponseMessage());
                        break;
                    case 429:
                        job.setError(c.getResponseMessage() + " -- concurrent request limit reached for this report, try again in a few minutes");
                        break;
                    default: 
                        job.setError(c.getResponseMessage());
                        break;
                }

            }

            // Response headers are copied into the job, and an ERROR_MSG header overwrites any
            // error set from the status above. The status line comes back under a null key and is
            // skipped, and only the first value of each header is used. A non-numeric page count
            // makes Long.valueOf throw NumberFormatException out of this method.
            for (Entry<String, List<String>> header : c.getHeaderFields().entrySet()) {
                String key = header.getKey();
                String value = header.getValue().get(0);
                if (key == null || value == null) {
                    continue;
                } else {
                    switch(header.getKey()) {
                        case "JOB_ID":
                            job.setJobID(value);
                            break;
                        case "PAGES_GENERATED": 
                            job.setPages(Long.valueOf(value));
                            break;
                        case "PAGES_UPDATED": 
                            job.setPagesCompleted(Long.valueOf(value));
                            break;
                        case "REPORT_STATUS": 
                            job.setStatus(value);
                            break;
                        case "REPORT_STATUS_MESSAGE":
                            job.setStatusMessage(value);
                            break;
                        case "ERROR_MSG": 
                            job.setError(value);
                            break;
                        case "EXPORT_AS":
                            job.setExportAs(value);
                            break;
                    }
                }
            }

        } catch (MalformedURLException ex) {
            throw new FrameworkException(ex.getMessage());
        } catch (IOException ex) {
            throw new FrameworkException(ex.getMessage());
        } finally {
            // getInputStream throws on an error status; that exception is ignored so that
            // disconnect still runs.
            if (c != null) {
                try {
                    if (c.getInputStream() != null) {
                        c.getInputStream().close();
                    }
                } catch (IOException ioe) {
                    // ignore failure while closing
                } finally {
                    c.disconnect();
                }
            }
        }

        return job;
    }
    
    public static String buildRequestURL(Map<String, String[]> map, Job job) throws UnsupportedEncodingException {
        
        StringBuilder sb = new StringBuilder();
        sb.append(job.getPrintServerURL());
        sb.append("/webiprint/controller");
        
        sb.append("?msg_id=").append(job.getMsgID());
        sb.append("&providerID=").append(URLEncoder.encode(job.getProviderID(), "UTF-8"));
        sb.append("&runReport=").append(URLEncoder.encode(job.getRunReport(), "UTF-8"));
        
        Iterator<String> it = map.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            String[] values = map.get(key);
            // Only the first value of a repeated parameter is used, and values[0] requires each
            // array to hold at least one element.
            String value = (GeneralUtils.nullOrEmpty(values[0])) ? "" : values[0].trim();
            
            // Only report parameter keys (starting with @ and containing :) are passed on
            if (key.startsWith("@") && key.contains(":")) {
                value = URLEncoder.encode(value, "UTF-8");
                sb.append("&" + URLEncoder.encode(key, "UTF-8") + "=" + value);
            }
        }
        
        
        return sb.toString();
    }
    
    /**
     * Builds the same URL as buildRequestURL, but from a single-valued map and with exportAs and
     * exportName added, and sends it at once. Nothing is returned, so the outcome shows only in
     * the fields send sets on job.
     */
    public static synchronized void directRequest(Job job, Map<String, String> map) throws UnsupportedEncodingException, FrameworkException {
        StringBuilder sb = new StringBuilder();
        sb.append(job.getPrintServerURL());
        sb.append("/webiprint/controller");
        
        sb.append("?msg_id=").append(job.getMsgID());
        sb.append("&providerID=").append(URLEncoder.encode(job.getProviderID(), "UTF-8"));
        sb.append("&runReport=").append(URLEncoder.encode(job.getRunReport(), "UTF-8"));
        sb.append("&exportAs=").append(URLEncoder.encode(job.getExportAs(), "UTF-8"));
        sb.append("&exportName=").append(URLEncoder.encode(job.getExportName(), "UTF-8"));
        
        Iterator<String> it = map.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            String value = (GeneralUtils.nullOrEmpty(map.get(key))) ? "" : map.get(key).trim();
            
            // Only report parameter keys (starting with @ and containing :) are passed on
            if (key.startsWith("@") && key.contains(":")) {
                value = URLEncoder.encode(value, "UTF-8");
                sb.append("&" + URLEncoder.encode(key, "UTF-8") + "=" + value);
            }
        }
        
        String url = sb.toString();
        
        // make the request to the printserver
        try {
            // Reentering the class lock is allowed, so calling the synchronized send from this
            // synchronized method does not deadlock.
            send(url, job);
        } catch (MalformedURLException ex) {
            throw new FrameworkException(ex.getMessage());
        } catch (IOException ex) {
            throw new FrameworkException(ex.getMessage());
        }

    }
    
    /**
     * Falls back to a local address on port 8080 when the PrintServerIPAddress property is missing
     * or empty. The property must hold a full base URL with its scheme, because callers append
     * /webiprint/controller directly.
     */
    public static String getPrintServerURL(AppProperties appProps) {
        
        String print_server = "http://127.0.0.1:8080";
        if (!GeneralUtils.nullOrEmpty((String)appProps.getProperty(ClientConstants.PRINT_SERVER))) {
            print_server = (String)appProps.getProperty(ClientConstants.PRINT_SERVER);
        }
        
        return print_server;    
    }
    
    /**
     * Streams a finished report from the print server straight into the servlet response. On 200
     * it sets the content type and an inline content-disposition with fileName, then copies the
     * body in 1024-byte blocks. Any other status is logged and thrown as an IOException before
     * anything is written to the response.
     */
    public static void sendStreamResponse(String url, String mimeType, String fileName, HttpServletResponse response, String jobID, String user) 
            throws MalformedURLException, IOException {
        URL u = new URL(url);
        HttpURLConnection c = (HttpURLConnection) u.openConnection();
        
        try {
            c.setRequestMethod("GET");
            c.setRequestProperty("Transfer-Encoding", "chunked");
            c.setUseCaches(false);
            c.setAllowUserInteraction(false);
            c.setConnectTimeout(ClientConstants.CONN_TIMEOUT);
            c.setReadTimeout(ClientConstants.CONN_TIMEOUT);
            
            // The cookie is added only when a job ID is given.
            if (jobID != null) {
                c.setRequestProperty("Cookie", "JSESSIONID=" + jobID);
            }
            c.setDoOutput(true);
            c.setChunkedStreamingMode(1024);
            
            CompanyInfo info = (CompanyInfo) AppProperties.getAppProperties().getProperty("company_info");
            c.setRequestProperty("MMProviderID", info.getProfitCenterPrefix());
            c.setRequestProperty("MMUser", user);
            
            c.connect();
            int status = c.getResponseCode();

            switch (status) {
                case HttpURLConnection.HTTP_OK:
                    
                    InputStream in = c.getInputStream(); 
                    
                    response.setContentType(mimeType);
                    response.setHeader("content-disposition", "inline; filename=" + fileName);
                    ServletOutputStream out = response.getOutputStream();
                    
                    byte[] bytes = new byte[1024];
                    int bytesRead;
                    while ((bytesRead = in.read(bytes)) != -1) {
                        out.write(bytes, 0, bytesRead);
                    }
                    
                    in.close();
                    break;
                default:
                    Logger.getLogger(PrintServerHelper.class.getName()).log(Level.SEVERE, "ERROR: REQUEST RETURNED STATUS " + status);
                    Logger.getLogger(PrintServerHelper.class.getName()).log(Level.SEVERE, "ERROR RESPONSE: " + ObjectUtil.prettyPrint(c));
                    throw new IOException("Print server returned status " + status);
            }
        } finally {
            // The same close-then-disconnect cleanup as in send; on the error path getInputStream
            // throws, and that exception is ignored.
            if (c != null) {
                try {
                    if (c.getInputStream() != null) {
                        c.getInputStream().close();
                    }
                } catch (IOException ioe) {
                    // ignore failure while closing
                } finally {
                    c.disconnect();
                }
            }
        }
    }
    
    /**
     * Maps exportAs to a content type, ignoring case. Any other value, including an empty one,
     * falls back to application/pdf. Example: xlsx gives the OpenXML spreadsheet type.
     */
    public static String getMimeType(Job job) {

        String ctype = "application/pdf";
        switch(job.getExportAs().toUpperCase()) {
            case "HTML": 
                ctype = "text/html";
                break;
            case "XLSX": 
                ctype = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
                break;
            case "XLS": 
                ctype = "application/vnd.ms-excel";
                break;
            case "XML": 
                ctype = "application/xml";
                break;
            case "TEXT":
                ctype = "text/plain";
        }

        return ctype;  
    }
    
    /**
     * Works like sendStreamResponse but buffers the body in memory and always sends MMUser as
     * FAXUSER. A non-200 status is only logged, so the caller gets an empty stream back, and that
     * is the only way a failure shows.
     */
    public static ByteArrayOutputStream sendStream(String url, String jobID) 
             throws MalformedURLException, IOException {
        URL u = new URL(url);
        HttpURLConnection c = (HttpURLConnection) u.openConnection();
        
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        
        try {
            c.setRequestMethod("GET");
            c.setRequestProperty("Transfer-Encoding", "chunked");
            c.setUseCaches(false);
            c.setAllowUserInteraction(false);
            c.setConnectTimeout(ClientConstants.CONN_TIMEOUT);
            c.setReadTimeout(ClientConstants.CONN_TIMEOUT);
            
            if (jobID != null) {
                c.setRequestProperty("Cookie", "JSESSIONID=" + jobID);
            }
            c.setDoOutput(true);
            c.setChunkedStreamingMode(1024);
            
            CompanyInfo info = (CompanyInfo) AppProperties.getAppProperties().getProperty("company_info");
            c.setRequestProperty("MMProviderID", info.getProfitCenterPrefix());
            c.setRequestProperty("MMUser", "FAXUSER");
            
            c.connect();
            int status = c.getResponseCode();

            switch (status) {
                case HttpURLConnection.HTTP_OK:
                    
                    InputStream in = c.getInputStream(); 
                    
                    byte[] bytes = new byte[1024];
                    int bytesRead;
                    while ((bytesRead = in.read(bytes)) != -1) {
                        baos.write(bytes, 0, bytesRead);
                    }
                    
                    in.close();
                    break;
                default:
                    Logger.getLogger(PrintServerHelper.class.getName()).log(Level.SEVERE, "ERROR: FAX REPORT REQUEST RETURNED STATUS " + status);
                    Logger.getLogger(PrintServerHelper.class.getName()).log(Level.SEVERE, "ERROR RESPONSE FAX REPORT: " + ObjectUtil.prettyPrint(c));
            }
        } finally {
            if (c != null) {
                try {
                    if (c.getInputStream() != null) {
                        c.getInputStream().close();
                    }
                } catch (IOException ioe) {
                    // ignore failure while closing
                } finally {
                    c.disconnect();
                }
            }
        }
        
        return baos;
    }

}
