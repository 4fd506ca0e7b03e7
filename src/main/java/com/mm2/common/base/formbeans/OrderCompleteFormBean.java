/*
 * Holds the data for an exam-completion form on top of the Exams record. It keeps display fields
 * and the raw text the user typed for the scheduled service date and for the tech arrive, room
 * enter and room exit times. validateData checks the exam fields in a fixed order and throws
 * BadDataException with a user-facing message at the first failure. It copies the CPT code count
 * into both the provider and radiologist counts, then parses the typed text into Dates and
 * Timestamps objects on the exam. The times are read in the company_tz zone and switched to GMT.
 * The UI getters go the other way: each sets a stored Timestamps to company_tz before formatting
 * it, which also leaves that stored object's base zone changed.
 */
package com.mm2.common.base.formbeans;

import com.mm2.common.MM2Defines;
import com.mm2.common.dbclasses.Exams;
import com.webi.framework.AppProperties;
import com.webi.framework.BadDataException;
import com.webi.framework.IFormBean;
import com.webi.tags.CPTOrderParts;
import com.webi.util.Dates;
import com.webi.util.GeneralUtils;
import com.webi.util.Timestamps;

import java.text.ParseException;
import java.util.regex.Matcher;

public class OrderCompleteFormBean extends Exams implements IFormBean
{
	private static final long serialVersionUID = -7237114274083256098L;

	//-------------------------------------------------------------------------
	private String homePatientAddress = "";
	private String homePhones = "";

	public void setHomePatientAddress(String homePatientAddress) { this.homePatientAddress = homePatientAddress; }
	public String getHomePatientAddress() { return homePatientAddress; }

	public void setHomePhones(String homePhones) { this.homePhones = homePhones; }
	public String getHomePhones() { return homePhones; }

	//-----------------------------------------------------------------------------
	private String patientName = null;

	private String ssNum = "";
	
	//-----------------------------------------------------------------------------
	private String facilityName = null;

	private long defaultRG = 0;
	private String roomNum = null;

	private String freeformCode = "";

	//-----------------------------------------------------------------------------
	private String dispatchRegionName = null;

	//-------------------------------------------------------------------------
	private long pkDispatchRegion = -1L;

	//-----------------------------------------------------------------------------
	private String physicianName = null;

	//-----------------------------------------------------------------------------
	private String primaryIDQualifier = null;

	//-----------------------------------------------------------------------------
	private String physicianID = null;

	//-----------------------------------------------------------------------------
	private Dates dob;

	//-----------------------------------------------------------------------------
	private String technicianName = "";

	//-----------------------------------------------------------------------------
	private String providerName = "";

	//-----------------------------------------------------------------------------
	private int imageCount = 0;

	//-----------------------------------------------------------------------------
	private int workListCount = 0;

	private boolean isAutoLinked = false;

	//-------------------------------------------------------------------------
	private String companyName = "";

	//-------------------------------------------------------------------------
		private long pkRadWorkListExam;
	
		//-----------------------------------------------------------------------------
		private String radNotes;

		//-----------------------------------------------------------------------------
		private String radType;

		//-----------------------------------------------------------------------------
		private Timestamps radTS;
		
		//-----------------------------------------------------------------------------
		private String radCompareType;
	
		//-----------------------------------------------------------------------------
		private long radCompareExam;
		
		//-----------------------------------------------------------------------------
		private String fkCPTCodeBodyPart;
		
		//-----------------------------------------------------------------------------
		private String secondaryRadCompareType;
	
		//-----------------------------------------------------------------------------
		private long secondaryRadCompareExam;
		
		//-----------------------------------------------------------------------------
		private String secondaryfkCPTCodeBodyPart;
		
	//------------------------------------------------------------------------
	
		private String uiScheduleServiceDate = "";
		//-------------------------------------------------------------------------
		private int rpcount = 0;
		private int inscount = 0;
		//-----------------------------------------------------------------------------					
	
		//-------------------------------------------------------------------------
		private String cptOrder = "";
		private String accession = "";

		//-----------------------------------------------------------------------------
		private String uiTechArriveTS = "";

		//-------------------------------------------------------------------------
		private String uiRoomEnterTS = "";

		//-----------------------------------------------------------------------------
		private String uiRoomExitTS = "";
		//-----------------------------------------------------------------------------
		private String patientComments = "";

		//-----------------------------------------------------------------------------
		

	public String getUIScheduleServiceDate() { return getScheduleServiceDate().getUIDate(); }
	
	//-----------------------------------------------------------------------------
	public void setPatientName(String patientName) { this.patientName = patientName; }
	/**
	 * Starts as null, not "", so callers that print it must handle null until the setter has run.
	 */
	public String getPatientName() { return patientName; }
	
	//-----------------------------------------------------------------------------
	public void setPhysicianName(String physicianName) { this.physicianName = physicianName; }
	public String getPhysicianName() { return physicianName; }
	
	//-----------------------------------------------------------------------------
	public void setPrimaryIDQualifier(String primaryIDQualifier) { this.primaryIDQualifier = primaryIDQualifier; }
	public String getPrimaryIDQualifier() { return primaryIDQualifier; }
	
	//-----------------------------------------------------------------------------
	public void setPhysicianID(String physicianID) { this.physicianID = physicianID; }
	public String getPhysicianID() { return physicianID; }
	
	//-----------------------------------------------------------------------------
	public void setTechnicianName(String technicianName) { this.technicianName = technicianName; }
	public String getTechnicianName() { return technicianName; }
	
	//-----------------------------------------------------------------------------
	public void setProviderName(String providerName) { this.providerName = providerName; }
	public String getProviderName() { return providerName; }
	//-----------------------------------------------------------------------------
	public void setSSNum(String ssNum) { this.ssNum = ssNum; }
	public String getSSNum() { return ssNum; }
	
	//-----------------------------------------------------------------------------
	public int getImageCount() { return imageCount; }
	public void setImageCount(int imageCount) { this.imageCount = imageCount; }
	
	//-----------------------------------------------------------------------------
	public int getWorkListCount() { return workListCount; }
	public void setWorkListCount(int workListCount) { this.workListCount = workListCount; }
	
	//-------------------------------------------------------
	public long getPkDispatchRegion() { return pkDispatchRegion; }
	public void setPkDispatchRegion(long pkDispatchRegion) { this.pkDispatchRegion = pkDispatchRegion; }

	// -------------------------------------------------------------------------
	public void setDispatchRegionName(String dispatchRegionName) { this.dispatchRegionName = dispatchRegionName; }
	public String getDispatchRegionName() { return dispatchRegionName; }

	//-----------------------------------------------------------------------------
	public void setFacilityName(String facilityName) { this.facilityName = facilityName; }
	public String getFacilityName() { return facilityName; }
	
	public void setFreeformCode(String freeformCode){this.freeformCode = freeformCode;}
	public String getFreeformCode() {return freeformCode;}	
	//-------------------------------------------------------
	public void setDefaultRG(long defaultRG) { this.defaultRG = defaultRG; }
	public long getDefaultRG() { return defaultRG; }
	
	public void setRoomNum(String roomNum) { this.roomNum = roomNum; }
	public String getRoomNum() { return roomNum; }
	
	//-----------------------------------------------------------------------------
	public void setDob(Dates dob) { this.dob = dob; }
	public Dates getDob() { return this.dob; }
	/**
	 * dob has no initial value, so this throws NullPointerException unless setDob has been called
	 * with a non-null Dates.
	 */
	public String getUIDOB() { return getDob().getUIDate(); }
	
	/**
	 * Stores only the raw text typed by the user. validateData parses it into the schedule service
	 * date, and getUIScheduleServiceDate formats that parsed date, not this text.
	 */
	public void setUIScheduleServiceDate(String uiScheduleServiceDate) { this.uiScheduleServiceDate = uiScheduleServiceDate; }
	
	//-----------------------------------------------------------------------------
	// UI displays the stored timestamp in the company time zone
	public String getUIOrderCompleteTS() {
		// company_tz is read from the application properties on every call, so a change to that
		// property shows up without rebuilding the bean.
		AppProperties appProps = AppProperties.getAppProperties();
		String timeZone = (String) appProps.getProperty("company_tz");
		// Changes the base zone of the timestamp held by the exam itself, so later readers of
		// getOrderCompleteTS see it in the company zone. There is no null check here, so the exam
		// must already hold an order complete timestamp.
		getOrderCompleteTS().setBaseTimeZone(timeZone);
		return getOrderCompleteTS().getUITimestamp();
	}

	public String getUIOrderAssignedTS() {
		AppProperties appProps = AppProperties.getAppProperties();
		String timeZone = (String) appProps.getProperty("company_tz");
		// Same conversion as the order complete time. It also needs a non-null assigned timestamp
		// and leaves that object set to the company zone.
		getOrderAssignedTS().setBaseTimeZone(timeZone);
		return getOrderAssignedTS().getUITimestamp();
	}

	public String getUIStudyDueTS() {
		String retTime = "";
		AppProperties appProps = AppProperties.getAppProperties();
		String timeZone = (String) appProps.getProperty("company_tz");
		
		// Unlike the order complete and assigned getters, a missing due timestamp is allowed and
		// yields an empty string instead of an exception.
		if (getStudyDueTS() != null ) {
			getStudyDueTS().setBaseTimeZone(timeZone);
			retTime = getStudyDueTS().getUITimestamp();
		}
		return retTime;
	}
	public void setAutoLinked(boolean isAutoLinked) { this.isAutoLinked = isAutoLinked; }
	public boolean getAutoLinked() { return isAutoLinked; }
	
	//-----------------------------------------------------------------------------
	public void setCompanyName(String companyName) { this.companyName = companyName; }
	public String getCompanyName() { return companyName; }
	//------------------------------------------------------------------- ------------------
	//-------------------------------------------------------------------------
	public void setPkRadWorkListExam(long pkRadWorkListExam) { this.pkRadWorkListExam= pkRadWorkListExam; }
	public long getPkRadWorkListExam() { return pkRadWorkListExam; }

	//-------------------------------------------------------------------------
	public void setRadNotes(String radNotes) { this.radNotes = radNotes; }
	public String getRadNotes() { return radNotes; }
	//-------------------------------------------------------------------------
	public void setRadType(String radType) { this.radType = radType; }
	public String getRadType() { return radType; }

	//-------------------------------------------------------------------------
	public void setRadTS(Timestamps radTS) {this.radTS = radTS; }
	public Timestamps getRadTS() {return radTS; }

	//-------------------------------------
	public int getrpcount() { return rpcount; }
	public void setrpcount(int rpcount) { this.rpcount = rpcount; }
	public int getinscount() { return inscount; }
	public void setinscount(int inscount) { this.inscount = inscount; }
	
	//-------------------------------------------------------------------------
	public void setRadCompareType(String radCompareType) { this.radCompareType = radCompareType; }
	public String getRadCompareType() { return radCompareType; }
		
	//-------------------------------------------------------------------------
	public void setRadCompareExam(long radCompareExam) { this.radCompareExam= radCompareExam; }
	public long getRadCompareExam() { return radCompareExam; }
	
	//-------------------------------------------------------------------------
	public void setSecondaryRadCompareType(String secondaryRadCompareType) { this.secondaryRadCompareType = secondaryRadCompareType; }
	public String getSecondaryRadCompareType() { return secondaryRadCompareType;}
		
	//-------------------------------------------------------------------------
	public void setSecondaryRadCompareExam(long secondaryRadCompareExam) { this.secondaryRadCompareExam= secondaryRadCompareExam; }
	public long getSecondaryRadCompareExam() { return secondaryRadCompareExam; }
			
	
	//-------------------------------------------------------------------------
	@Override
	public void validateData() 	throws BadDataException 
	{
		// A value of -2 in either entity id is treated as no company chosen. Any other value,
		// including 0 or -1, passes this check.
		if(getFkTranscriberEntityID() == -2){
			throw new BadDataException("Transcribing company must be selected.");
		}
		if(getFkReviewEntityID() == -2){
			throw new BadDataException("Reviewing company must be selected.");
		}
		// Zero and negative counts are both rejected; 1 is the smallest accepted value.
		if(getNumPatientSeen() < 1){
			throw new BadDataException("Patients seen must be greater than 0.");
		}
		// The empty check comes first because the regex matcher below would throw on null text.
		if(GeneralUtils.nullOrEmpty(getExamRequested())){
			throw new BadDataException("No CPT code(s) have been selected to complete the exam.");
		}
		
		// The text must contain at least one match of the CPT pattern. Non-empty text with no
		// recognisable code gets the same message as empty text.
		Matcher matcher = CPTOrderParts.FIND_CPT.matcher(getExamRequested());
		boolean hasCodes = matcher.find();
		if(!hasCodes){
			throw new BadDataException("No CPT code(s) have been selected to complete the exam.");
		} else {
			// The same count goes into both counts. For example, a count of 3 sets both the
			// provider and radiologist counts to 3. These setters run before the remaining checks,
			// so a later failure still leaves the new counts on the bean.
			int codeCount = CPTOrderParts.findCtpCodesCount(getExamRequested());
			setCptCountProvider(codeCount);
			setCptCountRadiologist(codeCount);
		}
		if (GeneralUtils.nullOrEmpty(getModality())) {
			throw new BadDataException("Please select a modality.");
		}
		// Retakes may equal the number of views but not exceed it. For example, 2 retakes with 2
		// views passes, and 3 with 2 is rejected.
		if(getImageRetakes() > getImageViews()){
			throw new BadDataException("Re-takes cannot be > than total images taken.");
		}
		// A reason is required only when there is at least one retake, so 0 retakes with an empty
		// reason passes.
		if(getImageRetakes() > 0 && GeneralUtils.nullOrEmpty(getRetakeReason())){
			throw new BadDataException("No Retake Reason selected.");
		}

		// validate date
		if(GeneralUtils.nullOrEmpty(uiScheduleServiceDate))
			throw new BadDataException("Scheduled Service Date must be entered.");
		else
		if (!GeneralUtils.matchString(uiScheduleServiceDate, MM2Defines.DATE_PATTERN_SLASH))
			throw new BadDataException("Invalid 'Scheduled Service Date' entry format, use format mm/dd/yyyy");
		
		// The pattern check above runs first, so this parse sees only mm/dd/yyyy-shaped text. A
		// ParseException from setUIDate becomes a BadDataException, and the schedule date is
		// replaced only when parsing succeeds.
		Dates dt = new Dates();
    	try {
			dt.setUIDate(uiScheduleServiceDate);
			setScheduleServiceDate(dt);
    	} catch (ParseException e) {
			throw new BadDataException("Invalid 'Scheduled Service Date' entry, please verify date is valid");
    	}

    	// validate tech arrive timestamp
		if(GeneralUtils.nullOrEmpty(uiTechArriveTS) )
			throw new BadDataException("Tech Arrived Timestamp must be entered.");
		else
		{
			// The tech arrive time is mandatory. The room enter and exit times below are optional
			// and are cleared when left blank.
			Timestamps dt1= new Timestamps();
	    	try {
	    		// set timezone to company
	    		AppProperties appProps = AppProperties.getAppProperties();
	    		String timeZone = (String) appProps.getProperty("company_tz");
	    		// The base zone must be set before setTimestamp so the typed text is read as
	    		// company local time rather than the default zone.
	    		dt1.setBaseTimeZone(timeZone);
	    		
				// The number of colon-separated pieces picks the pattern. Text like "mm/dd/yyyy
				// 09:15 AM" splits into 2 pieces and uses the minutes pattern. Text like
				// "mm/dd/yyyy 09:15:30 AM" splits into 3 and uses the seconds pattern.
				String d[] = uiTechArriveTS.split(":");
				if (d.length <=2)
					dt1.setTimestamp(uiTechArriveTS, "MM/dd/yyyy hh:mm a");
				else
					dt1.setTimestamp(uiTechArriveTS, "MM/dd/yyyy hh:mm:ss a");
				// parsed in the company time zone, then switched to GMT
				dt1.setBaseTimeZone("GMT");
				// The stored Timestamps has GMT as its base zone at this point. getUITechArriveTS
				// switches it back to the company zone for display.
				setTechArriveTS(dt1);
	    	} catch (ParseException e) {
				throw new BadDataException("Invalid 'Tech Arrived Timestamp' entry, please verify it is valid and format is correct.");
	    	}

			
		}
		// validate room enter timestamp
		if(GeneralUtils.nullOrEmpty(uiRoomEnterTS) ){
			// A blank field clears any room enter time already held by the exam rather than
			// leaving the old value.
			setRoomEnterTS(null);
		}else{
			// Parsed the same way as the tech arrive time: read in the company zone, pattern
			// chosen by the colon count, then switched to GMT before storing.
			Timestamps dt1 = new Timestamps();
	    	try {
	    		// set timezone to company
	    		AppProperties appProps = AppProperties.getAppProperties();
	    		String timeZone = (String) appProps.getProperty("company_tz");
	    		dt1.setBaseTimeZone(timeZone);
	    		
				String d[] = uiRoomEnterTS.split(":");
				if (d.length <=2)
					dt1.setTimestamp(uiRoomEnterTS, "MM/dd/yyyy hh:mm a");
				else
					dt1.setTimestamp(uiRoomEnterTS, "MM/dd/yyyy hh:mm:ss a");
				// parsed in the company time zone, then switched to GMT
				dt1.setBaseTimeZone("GMT");
				setRoomEnterTS(dt1);
	    	} catch (ParseException e) {
				// The message names only this field, so the user can tell which of the three times
				// failed.
				throw new BadDataException("Invalid 'Tech Room Enter Timestamp' entry, please verify it is valid and format is correct.");
	    	}
			
		}
		// validate room exit timestamp
		if(GeneralUtils.nullOrEmpty(uiRoomExitTS) ){
			// A blank field clears the stored room exit time, just as a blank room enter time does
			// above.
			setRoomExitTS(null);
		}else{
			// Same company-zone parse and GMT switch as the room enter time; no check compares it
			// with the enter or arrive time.
			Timestamps dt1 = new Timestamps();
	    	try {
	    		// set timezone to company
	    		AppProperties appProps = AppProperties.getAppProperties();
	    		String timeZone = (String) appProps.getProperty("company_tz");
	    		dt1.setBaseTimeZone(timeZone);
	    		
				String d[] = uiRoomExitTS.split(":");
				if (d.length <=2)
					dt1.setTimestamp(uiRoomExitTS, "MM/dd/yyyy hh:mm a");
				else
					dt1.setTimestamp(uiRoomExitTS, "MM/dd/yyyy hh:mm:ss a");
				// parsed in the company time zone, then switched to GMT
				dt1.setBaseTimeZone("GMT");
				setRoomExitTS(dt1);
	    	} catch (ParseException e) {
				throw new BadDataException("Invalid 'Tech Room Exit Timestamp' entry, please verify it is valid and format is correct.");
	    	}
			
		}
	}
	
	//-----------------------------------------------------------------------
	public String getCptOrder() { return this.cptOrder; }
	public void setCptOrder(String cptOrder) { this.cptOrder = cptOrder; }
		
	//-----------------------------------------------------------------------
	public String getAccession() { return this.accession; }
	public void setAccession(String accession) { this.accession = accession; }

	//-----------------------------------------------------------------------
	public void setUITechArriveTS(String uiTechArriveTS) { this.uiTechArriveTS = uiTechArriveTS; }
	/**
	 * A stored value is shown in the company zone, as the room enter and exit times are.
	 */
	public String getUITechArriveTS() {
		String ret = "";
		if (this.getTechArriveTS() != null ) {
			// Sets the stored timestamp's base zone to company_tz before formatting. The object
			// keeps that zone after this getter returns.
			this.getTechArriveTS().setBaseTimeZone((String) AppProperties.getAppProperties().getProperty("company_tz"));
			ret = this.getTechArriveTS().getUITimestamp();
			return ret;
		}

		// When no arrive time is stored, this formats a new Timestamps built with the company zone
		// instead of returning an empty string as the room enter and exit getters do.
		AppProperties appProps = AppProperties.getAppProperties();
		String timeZone = (String) appProps.getProperty("company_tz");
		return (new Timestamps(timeZone)).getUITimestamp();
	}

	//-----------------------------------------------------------------------
	public void setUIRoomEnterTS(String uiRoomEnterTS) { this.uiRoomEnterTS = uiRoomEnterTS; }
	public String getUIRoomEnterTS()  {
		AppProperties appProps = AppProperties.getAppProperties();
		String timeZone = (String) appProps.getProperty("company_tz");
		// The zone is looked up even when there is no stored time; in that case an empty string is
		// returned.
		if (getRoomEnterTS() == null)
			return "";
		getRoomEnterTS().setBaseTimeZone(timeZone);
		return getRoomEnterTS().getUITimestamp();
	}
	
	//-----------------------------------------------------------------------
	public void setUIRoomExitTS(String uiRoomExitTS) { this.uiRoomExitTS = uiRoomExitTS; }
	public String getUIRoomExitTS() {
		AppProperties appProps = AppProperties.getAppProperties();
		String timeZone = (String) appProps.getProperty("company_tz");
		if (getRoomExitTS() == null)
			return "";
		// Mutates the stored room exit timestamp to the company zone, the reverse of the GMT
		// switch in validateData.
		getRoomExitTS().setBaseTimeZone(timeZone);
		return getRoomExitTS().getUITimestamp();
	}
		
	//-----------------------------------------------------------------------
	public void setPatientComments(String patientComments) { this.patientComments = patientComments; }
	public String getPatientComments() { return patientComments; }
	
	//-----------------------------------------------------------------------
	public String getFkCPTCodeBodyPart() { return fkCPTCodeBodyPart; }
	public void setFkCPTCodeBodyPart(String fkCPTCodeBodyPart) { this.fkCPTCodeBodyPart = fkCPTCodeBodyPart; }
	
	//-----------------------------------------------------------------------
	public String getSecondaryfkCPTCodeBodyPart() { return secondaryfkCPTCodeBodyPart; }
	public void setSecondaryfkCPTCodeBodyPart(String secondaryfkCPTCodeBodyPart) { this.secondaryfkCPTCodeBodyPart = secondaryfkCPTCodeBodyPart; }	
}
