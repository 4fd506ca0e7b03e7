package com.mm2.common.webiprint.beans;

import com.webi.framework.BadDataException;
import com.webi.framework.IFormBean;

import java.io.Serializable;

public class Job implements IFormBean, Serializable {
    
    private String jobID = "";
    private String providerID = "";
    private String runReport = "";
    private String exportAs = "";
    private String exportName = "";
    private String logoFilePath = "";
    private String status = "";
    private String statusMessage = "";
    private long pages = 0;
    private long pagesCompleted = 0;
    private String parameters = "";
    private String msgID = "";
    private String printServerURL = "";
    private String error = "";
    private int callStatus = 200;
    private int printPageNumberAsImage = 0;
    private String user = "";
    
    public int getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }

    

    /**
     * @return the jobID
     */
    public String getJobID() {
        return jobID;
    }

    /**
     * @param jobID the jobID to set
     */
    public void setJobID(String jobID) {
        this.jobID = jobID;
    }

    /**
     * @return the providerID
     */
    public String getProviderID() {
        return providerID;
    }

    /**
     * @param providerID the providerID to set
     */
    public void setProviderID(String providerID) {
        this.providerID = providerID;
    }

    /**
     * @return the runReport
     */
    public String getRunReport() {
        return runReport;
    }

    /**
     * @param runReport the runReport to set
     */
    public void setRunReport(String runReport) {
        this.runReport = runReport;
    }

    /**
     * @return the exportAs
     */
    public String getExportAs() {
        return exportAs;
    }

    /**
     * @param exportAs the exportAs to set
     */
    public void setExportAs(String exportAs) {
        this.exportAs = exportAs;
    }

    /**
     * @return the exportName
     */
    public String getExportName() {
        return exportName;
    }

    /**
     * @param exportName the exportName to set
     */
    public void setExportName(String exportName) {
        this.exportName = exportName;
    }

    
    /**
     * @return the status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return the pages
     */
    public long getPages() {
        return pages;
    }

    /**
     * @param pages the pages to set
     */
    public void setPages(long pages) {
        this.pages = pages;
    }

    /**
     * @return the pagesCompleted
     */
    public long getPagesCompleted() {
        return pagesCompleted;
    }

    /**
     * @param pagesCompleted the pagesCompleted to set
     */
    public void setPagesCompleted(long pagesCompleted) {
        this.pagesCompleted = pagesCompleted;
    }

    /**
     * @return the logoFilePath
     */
    public String getLogoFilePath() {
        return logoFilePath;
    }

    /**
     * @param logoFilePath the logoFilePath to set
     */
    public void setLogoFilePath(String logoFilePath) {
        this.logoFilePath = logoFilePath;
    }

    /**
     * @return the parameters
     */
    public String getParameters() {
        return parameters;
    }

    /**
     * @param parameters the parameters to set
     */
    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    /**
     * @return the msgID
     */
    public String getMsgID() {
        return msgID;
    }

    /**
     * @param msgID the msgID to set
     */
    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    /**
     * @return the printServerURL
     */
    public String getPrintServerURL() {
        return printServerURL;
    }

    /**
     * @param printServerURL the printServerURL to set
     */
    public void setPrintServerURL(String printServerURL) {
        this.printServerURL = printServerURL;
    }

    /**
     * @return the error
     */
    public String getError() {
        return error;
    }

    /**
     * @param error the error to set
     */
    public void setError(String error) {
        this.error = error;
    }

    /**
     * @return the printPageNumberAsImage
     */
    public int getPrintPageNumberAsImage() {
        return printPageNumberAsImage;
    }

    /**
     * @param printPageNumberAsImage the printPageNumberAsImage to set
     */
    public void setPrintPageNumberAsImage(int printPageNumberAsImage) {
        this.printPageNumberAsImage = printPageNumberAsImage;
    }

    @Override
    public void validateData() throws BadDataException {
        
    }

    /**
     * @return the statusMessage
     */
    public String getStatusMessage() {
        return statusMessage;
    }

    /**
     * @param statusMessage the statusMessage to set
     */
    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    /**
     * @return the user
     */
    public String getUser() {
        return user;
    }

    /**
     * @param user the user to set
     */
    public void setUser(String user) {
        this.user = user;
    }

   
    
    
    
}
