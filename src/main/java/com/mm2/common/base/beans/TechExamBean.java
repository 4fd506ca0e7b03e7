package com.mm2.common.base.beans;

import com.webi.framework.BadDataException;
import com.webi.framework.IFormBean;
import com.webi.util.Timestamps;

import java.io.Serializable;

/**
 *
 * This a bean combining exam data with the technician data.
 * 
 */
public class TechExamBean implements IFormBean, Serializable
{
    private static final long serialVersionUID = 451766203785548573L;

    /**
     * Holds -1L until setPkExam is called; validateData does not check it, so the bean can be used
     * with that value.
     */
    private long        pkExam              = -1L;

    /**
     * Defaults that are never null: priority "C", tech confirmation "N", empty names and procedure
     * type, and 0 for the count and mask.
     */
    private String      servicePriority     = "C";
    private String      lastName            = "";
    private String      firstName           = "";
    private String      facilityName        = "";
    private int         insCount            = 0;
    private String      procedureType       = "";
    private String      techConfirmed       = "N";
    /**
     * orderAssignedTS, jobProgress, roomEnterTS and roomExitTS have no default and stay null until
     * set, so callers must check them before use.
     */
    private Timestamps  orderAssignedTS;
    private int         moduleMask          = 0;
    private String      jobProgress         ;
    private Timestamps  roomEnterTS;
    private Timestamps  roomExitTS;
    
    /**
     * @return the roomEnterTS
     */
    public Timestamps getRoomEnterTS() {
        // The Timestamps object is returned and stored by reference, so changes made through it
        // show in this bean.
        return roomEnterTS;
    }

    /**
     * @param roomEnterTS the roomEnterTS to set
     */
    public void setRoomEnterTS(Timestamps roomEnterTS) {
        this.roomEnterTS = roomEnterTS;
    }

    /**
     * @return the roomExitTS
     */
    public Timestamps getRoomExitTS() {
        return roomExitTS;
    }

    /**
     * @param roomExitTS the roomExitTS to set
     */
    public void setRoomExitTS(Timestamps roomExitTS) {
        this.roomExitTS = roomExitTS;
    }
    
    /**
     * No validation is performed for this bean.
     *
     * @throws BadDataException
     *             the bad data exception
     */
    @Override
    public void validateData() throws BadDataException
    {

    }

    /**
     * @return the pkExam
     */
    public long getPkExam()
    {
        return pkExam;
    }

    /**
     * @param pkExam the pkExam to set
     */
    public void setPkExam(long pkExam)
    {
        this.pkExam = pkExam;
    }

    /**
     * @return the facilityName
     */
    public String getFacilityName()
    {
        return facilityName;
    }

    /**
     * @param facilityName the facilityName to set
     */
    public void setFacilityName(String facilityName)
    {
        this.facilityName = facilityName;
    }

    /**
     * @return the insCount
     */
    public int getInsCount()
    {
        return insCount;
    }

    /**
     * @param insCount the insCount to set
     */
    public void setInsCount(int insCount)
    {
        this.insCount = insCount;
    }

    /**
     * @return the procedureType
     */
    public String getProcedureType()
    {
        return procedureType;
    }

    /**
     * @param procedureType the procedureType to set
     */
    public void setProcedureType(String procedureType)
    {
        this.procedureType = procedureType;
    }

    /**
     * @return the techConfirmed
     */
    public String getTechConfirmed()
    {
        return techConfirmed;
    }

    /**
     * @param techConfirmed the techConfirmed to set
     */
    public void setTechConfirmed(String techConfirmed)
    {
        this.techConfirmed = techConfirmed;
    }

    /**
     * @return the orderAssignedTS
     */
    public Timestamps getOrderAssignedTS()
    {
        return orderAssignedTS;
    }

    /**
     * @param orderAssignedTS the orderAssignedTS to set
     */
    public void setOrderAssignedTS(Timestamps orderAssignedTS)
    {
        this.orderAssignedTS = orderAssignedTS;
    }
    
    /**
     * @return the order assigned timestamp in milliseconds
     */
    public long getOrderAssignedMS() {
        // Requires orderAssignedTS to have been set; with its null default this call throws
        // NullPointerException.
        return orderAssignedTS.getMillis();
    }

    /**
     * @return the moduleMask
     */
    public int getModuleMask()
    {
        return moduleMask;
    }

    /**
     * @param moduleMask the moduleMask to set
     */
    public void setModuleMask(int moduleMask)
    {
        this.moduleMask = moduleMask;
    }

    /**
     * @return the jobProgress
     */
    public String getJobProgress() {
        return jobProgress;
    }

    /**
     * @param jobProgress the jobProgress to set
     */
    public void setJobProgress(String jobProgress) {
        this.jobProgress = jobProgress;
    }

    /**
     * @return the servicePriority
     */
    public String getServicePriority() {
        return servicePriority;
    }

    /**
     * @param servicePriority the servicePriority to set
     */
    public void setServicePriority(String servicePriority) {
        this.servicePriority = servicePriority;
    }

    /**
     * @return the lastName
     */
    public String getLastName() {
        return lastName;
    }

    /**
     * @param lastName the lastName to set
     */
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * @return the firstName
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     * @param firstName the firstName to set
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    
}
