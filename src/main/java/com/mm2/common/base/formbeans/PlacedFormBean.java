/*
 * Exam record extended with the patient, facility, physician and dispatch-region details an order
 * screen shows, plus the order-assigned time as typed text. validateData requires a technician and
 * that text. It parses the text in the company time zone taken from the application properties and
 * stores it on the exam as a GMT timestamp. The UI getters go the other way: they rebase the
 * stored order, order-assigned and study-due timestamps to the company zone before formatting
 * them, and they format the scheduled service date and the birth date.
 */
package com.mm2.common.base.formbeans;

import com.mm2.common.dbclasses.Exams;
import com.webi.framework.AppProperties;
import com.webi.framework.BadDataException;
import com.webi.framework.IFormBean;
import com.webi.util.Dates;
import com.webi.util.GeneralUtils;
import com.webi.util.Timestamps;

import java.text.ParseException;

public class PlacedFormBean extends Exams implements IFormBean
{

    private static final long serialVersionUID = -1459169804267779392L;

    /**
     * patientName, facilityName, physicianName and dispatchRegionName start as null rather than
     * empty, so callers that format them must allow for null.
     */
    private String patientName = null;
    private String homePatientAddress = "";
    private String patientComments = "";
    private int rpcount = 0;
    private int inscount = 0;
    private String ssNum = "";

    private String  facilityName = null;
    private String  dispatchRegionName = null;
    private long    pkDispatchRegion = -1;
    /**
     * dob and roomNum have no initial value and stay null until set; getUIDOB calls getUIDate on
     * dob directly.
     */
    private Dates   dob;
    private String  roomNum;
    private String  physicianName = null;
    /**
     * Raw typed text; only validateData turns it into the exam's order-assigned timestamp.
     */
    private String uiOrderAssignedTS = "";
    private boolean notifyTech = false;

    /**
     * Starts empty and is only changed through its setter; validateData does not write it.
     */
    private String orderError = "";

    public void setPatientName(String patientName)
    {
	this.patientName = patientName;
    }

    public String getPatientName()
    {
	return patientName;
    }

    public void setHomePatientAddress(String homePatientAddress)
    {
	this.homePatientAddress = homePatientAddress;
    }

    public String getHomePatientAddress()
    {
	return homePatientAddress;
    }

    public void setPatientComments(String patientComments)
    {
	this.patientComments = patientComments;
    }

    public String getPatientComments()
    {
	return patientComments;
    }

    public int getrpcount()
    {
	return rpcount;
    }

    public void setrpcount(int rpcount)
    {
	this.rpcount = rpcount;
    }

    public int getinscount()
    {
	return inscount;
    }

    public void setinscount(int inscount)
    {
	this.inscount = inscount;
    }

    public void setSSNum(String ssNum)
    {
	this.ssNum = ssNum;
    }

    public String getSSNum()
    {
	return ssNum;
    }
       public void setPhysicianName(String physicianName)
    {
	this.physicianName = physicianName;
    }

    public String getPhysicianName()
    {
	return physicianName;
    }

    public void setFacilityName(String facilityName)
    {
	this.facilityName = facilityName;
    }

    public String getFacilityName()
    {
	return facilityName;
    }

    public long getPkDispatchRegion()
    {
	return pkDispatchRegion;
    }

    public void setPkDispatchRegion(long pkDispatchRegion)
    {
	this.pkDispatchRegion = pkDispatchRegion;
    }

    public void setDispatchRegionName(String dispatchRegionName)
    {
	this.dispatchRegionName = dispatchRegionName;
    }

    public String getDispatchRegionName()
    {
	return dispatchRegionName;
    }

    public boolean getNotifyTech() {
		return notifyTech;
	}

	public void setNotifyTech(boolean notifyTech) {
		this.notifyTech = notifyTech;
	}

    public void setDob(Dates dob)
    {
	this.dob = dob;
    }

    public Dates getDob()
    {
	return dob;
    }

    public void setRoomNum(String roomNum)
    {
	this.roomNum = roomNum;
    }

    public String getRoomNum()
    {
	return roomNum;
    }



    public void setUIOrderAssignedTS(String uiOrderAssignedTS)
    {
       this.uiOrderAssignedTS = uiOrderAssignedTS;
    }

    /**
     * Expects an order-assigned timestamp to be stored. Each call rebases that stored object to
     * company_tz before formatting, so it stays in that zone afterwards.
     */
    public String getUIOrderAssignedTS()
    {
       AppProperties appProps = AppProperties.getAppProperties();
       String timeZone = (String) appProps.getProperty("company_tz");
       getOrderAssignedTS().setBaseTimeZone(timeZone);
       return getOrderAssignedTS().getUITimestamp();
    }

    public String getUIDOB()
    {
	   return getDob().getUIDate();
    }


    public String getUIScheduleServiceDate()
    {
	   return getScheduleServiceDate().getUIDate();
    }

   /**
    * Same rebasing as getUIOrderAssignedTS, applied to the stored order timestamp.
    */
   public String getUIOrderTS()
    {
		AppProperties appProps = AppProperties.getAppProperties();
		String timeZone = (String) appProps.getProperty("company_tz");
		getOrderTS().setBaseTimeZone(timeZone);
		return getOrderTS().getUITimestamp();
    }
    
     /* Returns an empty string when no study due timestamp is set */
    public String getUIStudyDueTS(){
        String retTime = "";
        
        AppProperties appProps = AppProperties.getAppProperties();
		String timeZone = (String) appProps.getProperty("company_tz");
		
                                                    if (getStudyDueTS()!=null){  //check for not null                                                    
                                                        getStudyDueTS().setBaseTimeZone(timeZone);  
                                                        retTime=    getStudyDueTS().getUITimestamp();
                                                    }		
		return retTime;
    }


    public void setOrderError(String orderError) {
        this.orderError = orderError;
    }

    public String getOrderError() {
        return orderError;
    }

    /**
     * The technician is checked first, and -1 counts as none chosen. Empty assigned-time text is
     * rejected here, whereas the patient form skips an empty verification time.
     */
    @Override
    public void validateData() throws BadDataException
    {
	  if (getFkTechnician() == -1)
	  {
		throw new BadDataException("Technician must be selected.");
	  }

          if (GeneralUtils.nullOrEmpty(uiOrderAssignedTS))
	  {
		throw new BadDataException("Order Assigned Timestamp must be entered.");
	  }

          Timestamps dt = new Timestamps();
	  try
	  {
                AppProperties appProps = AppProperties.getAppProperties();
		String timeZone = (String) appProps.getProperty("company_tz");
		dt.setBaseTimeZone(timeZone);
		dt.setUITimestamp(uiOrderAssignedTS);
		dt.setBaseTimeZone("GMT"); //Parsed in the company time zone, stored as GMT
                // If parsing throws, this line is never reached and the exam keeps its previous
                // order-assigned timestamp.
                setOrderAssignedTS(dt);
	  }
	  catch (ParseException e)
	  {
	throw new BadDataException("Invalid 'Order Assigned Timestamp' entry, please verify it is valid and format is correct.");
	  }

    }
}
