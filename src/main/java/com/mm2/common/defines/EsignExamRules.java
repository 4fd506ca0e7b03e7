package com.mm2.common.defines;

import com.mm2.common.MM2DataSource;
import com.mm2.common.dbclasses.Exams;
import com.mm2.common.dbclasses.MMeSignXref;
import com.mm2.common.dbclasses.ReferringPhysicians;
import com.mm2.common.util.NewReferBatchNumber;
import com.mm2.common.xmlclasses.CompanyInfo;
import com.webi.security.GroupWrapper;
import com.webi.security.WebiUser;
import com.webi.sqlframework.SQLResults;
import com.webi.util.DateTime;

import java.sql.SQLException;

/**
 * this is used for eSign, Exam Rules 
 *    1. For logic for fax signed and the changing of the doctor and batch issues.
 *    2. For logic for edit/change of exams from the exam view screen only where exam is complete
 */
public final class EsignExamRules {

    /**
     * Each ? is bound in order from the Object[] passed to readData or updateData, so the array
     * order must match the placeholder order.
     */
    final private String SQL_EXAM_READ = 
	       "SELECT * FROM Exams WHERE pkExam = ?" ;
    final private String SQL_REFERPHY_READ_1 =
	       "SELECT * FROM ReferringPhysicians WHERE pkReferringPhysician=?";
    final private String SQL_ESIGN_READ =
	       "SELECT * FROM MMeSignXref WHERE fkExam=?";
    final private String SQL_INSERT_ESIGN =
	       "INSERT INTO MMeSignXref (fkExam,fkReferringPhysician) VALUES (?,?)";
    final private String SQL_DELETE_ESIGN =
	       "DELETE FROM MMeSignXref WHERE pkMMeSignXref=? ";
    final private String SQL_ARCHIVE_ESIGN =
	       "INSERT INTO MMeSignArchive (fkExam, fkReferringPhysician,timeSigned,comments, eSignature, timeArchived) VALUES (?,?,?,?,?,?)";
    /**
     * Only rows with neither timeSigned nor eSignature are deleted, so signed rows survive.
     */
    final private String SQL_DELETE_UNSIGNED_ESIGN_BY_DOC =
               "DELETE FROM MMeSignXref WHERE fkReferringPhysician=? and timeSigned is NULL and eSignature is NULL";
    /**
     * The third parameter is added onto the existing refTimes value instead of replacing it.
     */
    final private String SQL_UPDATE_FAX_SIGNED_DOC =
                  "UPDATE Exams set refSignedFlag=?, refBatchNum=?, refTimes=refTimes + ?  where pkExam=?" 
                           ;

    private final MM2DataSource mm2DS;  
    private final CompanyInfo companyInfo;
    
    /**
     * Both references are stored without null checks. mm2DS runs every query, and companyInfo
     * supplies the archive time zone.
     */
    public EsignExamRules(MM2DataSource mm2DS, CompanyInfo companyInfo) 
    {
    	this.mm2DS = mm2DS;
		this.companyInfo = companyInfo;

    }

    
    /**
     * method which enforces rules to which parts of the exam the user can edit/ modify      
     */
    @SuppressWarnings("nls")
	public boolean ruleEditExam(WebiUser wu,long pkExamID, String[] message) throws SQLException 
    {
	    // Membership in any one of these three groups allows editing a completed exam.
	    boolean isAdmin=wu.isMemberOf(new GroupWrapper("mgmt"));
	    boolean isBilling=wu.isMemberOf(new GroupWrapper("billing"));
	    boolean isDispatch=wu.isMemberOf(new GroupWrapper("dispatch"));
	   	      
		// message is an out-parameter and must have at least one slot. Clearing it first means a
		// true result leaves it empty.
		message[0] = "";
	
		String sql = SQL_EXAM_READ;
		Object[] obj = null;

		obj = new Object[1];
		obj[0] = new Long(pkExamID);
		SQLResults sqlResults =  mm2DS.readData(sql, obj, Exams.class.getName());
		final Exams exam = (Exams) sqlResults.getSingleResultRecord();
		
		// A missing exam is reported through message[0] and false, not thrown.
		if (exam == null)
		{
			message[0] = "No Exam found for exam # " + pkExamID;
			return false;
		}
	
		final String jobProgress = exam.getJobProgress();
		
		// Progress codes are compared case-insensitively. "I" and "A" always block editing here.
		if (jobProgress.equalsIgnoreCase("I") || jobProgress.equalsIgnoreCase("A"))
		{		
			message[0] = "Cannot edit the entire exam information from 'Exam View' " +
					 "because the exam ORDER is not complete.  Edit exam from worklist screen.";
			return false;
		}
		else
	    if (jobProgress.equalsIgnoreCase("X"))
	    {
	    	if (!(isAdmin  || isBilling  || isDispatch))
	    	{
	    		message[0] = "Cannot edit exam because the exam has been completed and you are not part of the management " +
	    				 "or billing group. Only users with management or billing group rights can edit a completed exam.";
	    		return false;
	    	}
	     	final String name = (String) wu.getUserInfo("fullName"); 
	     	
			return true;
	    }
	    // Any progress code other than I, A or X allows editing for every user.
	    return true;
    }
    
    /**
     * This method changes the esign doc and is based on the following possibilities:<br>
     * 1. New esign doc is active <br>
     * a. unsigned record is replaced by one for the new doc <br>
     * b. signed record is archived and one for the new doc is added <br>
     * c. no record, one for the new doc is added <br>
     * 2. New esign doc is not active <br>
     * d. unsigned record is removed <br>
     * e. signed record is archived <br>
     * @throws SQLException 
     */
    public void ruleChangeEsignDoc(long pkNewRefPhyID, long pkExamID) throws SQLException 
    {    	
    	boolean hasRecord=false;
    	boolean isRecordSigned=false;
    	    	
    	
    	// ** step 1: see if an esign record exists and whether it is signed.  If not, don't do anything
    	// check if a record exists in MMeSignXref and also check new doc's esignstatus
    	
    	final MMeSignXref mmeSignXrefOrig =  getOriginalEsign(pkExamID); 
    	
    	// Without an existing record, hasRecord stays false, so only an active new doctor causes a
    	// write.
    	if (mmeSignXrefOrig != null) // not null
    	{    		
    		final long pkOrigRefPhy = mmeSignXrefOrig.getFkReferringPhysician();
    		
    		// If the doctor is unchanged, the method returns before any read or write.
    		if ( pkNewRefPhyID == pkOrigRefPhy ) // equals so same record so don't do anything
    		{
    			return; // nothing changed so do nothing
    		}else // not equal so exists a record
    		{
    			hasRecord=true;
    			// A record counts as signed only when eSignature is non-null. timeSigned is not
    			// consulted.
    			if ( mmeSignXrefOrig.getESignature() != null ) // if not null than this record has been signed already
    			{
    				isRecordSigned=true;
    			}
    		}
    	}

        boolean isNewDoctorActive=false;
        
        // check new doc's esignstatus
        Object [] obj = new Object[1];
        obj[0] = new Long(pkNewRefPhyID);    
        // create the sqlresults object and then execute the query against the database        
        SQLResults referPhyResults = mm2DS.readData(SQL_REFERPHY_READ_1, obj, ReferringPhysicians.class.getName());

        final ReferringPhysicians referringPhysicians = (ReferringPhysicians) referPhyResults.getSingleResultRecord();
        		
    	// An id with no matching physician row is treated as inactive.
    	if (referringPhysicians != null)
    	{
	        // Only an esign status of "A" counts as active, in either case.
	        if ( referringPhysicians.getEsignStatus().equalsIgnoreCase("A")) // signer is on Active
	        {
	        	isNewDoctorActive=true;
	        }
    	}
    	
    	
        if (isNewDoctorActive==true)
        {
        	// ** step 2: if active then do the following.
        	if (hasRecord==true && isRecordSigned==false)
        	{
                // *** case C: unsigned changed to signer that is active so remove it and add a new record
                eSignRemove(mmeSignXrefOrig.getPkMMeSignXref());
                // The old row is deleted before the insert, so each exam keeps at most one
                // MMeSignXref row, which getOriginalEsign reads as a single record.
                eSignAddNew(pkExamID, pkNewRefPhyID);                
        	} 
        	else if (hasRecord==true && isRecordSigned==true) 
        	{
            	// *** case A: signed changed to signer that is active so add as separate record
                eSignArchive(mmeSignXrefOrig,referringPhysicians);
                // eSignArchive has already deleted the signed row, so this insert again leaves one
                // row for the exam.
                eSignAddNew(pkExamID, pkNewRefPhyID);	        		
        	}	
        	else if (hasRecord==false)
        	{   
            	// ** case E1: if all of the above fail then just add it again
                eSignAddNew(pkExamID, pkNewRefPhyID);	
        	}
        } 
        
        // With no record and an inactive doctor, neither branch matches, and nothing is written.
        if (isNewDoctorActive==false)
        {        	
        	// ** step 3: if not active than do the following
        	if (hasRecord==true && isRecordSigned==false)
        	{
                // ***** case D: unsigned changed to signer that is not active so just remove
                eSignRemove(mmeSignXrefOrig.getPkMMeSignXref());
        	}
        	else if (hasRecord==true && isRecordSigned==true)
        	{
        		// ***  case B: signed changed to signer that is not active so archive it
        		eSignArchive(mmeSignXrefOrig,referringPhysicians);
        	}

        }
    }
    
    
    /**
     * called from exam view upon change of referring doc, logic to ensure that changes to referring doc, etc will 
     * not stop the possible batch and send creation.  If this field exam refbatchnum >0 than exam has been faxed. to deal
     * with this special case, you must update the exam so it can be signed. 
     * @throws SQLException 
     *@param pkOrigRefPhy
     *            long
     *@param pkNewRefPhyID
     *            long
     *@param pkExamID
     *            long
     */
    public void ruleChangeFaxSignDoc(long pkOrigRefPhy, long pkNewRefPhyID, long pkExamID) throws SQLException 
    {
    	Object [] obj=null;
    	
    	// The original doctor id comes from the caller and is not read from the exam.
    	if (pkOrigRefPhy == pkNewRefPhyID) // new and old id are the equal so nothing changed so do nothing
    	{
			return;
    	}

    	NewReferBatchNumber newRefBatch = null;
		long refBatchNo = 0;
	    
		obj = new Object[1];
		obj[0] = new Long(pkExamID);

		// read the exam to check its batch number
		final SQLResults sqlResults = mm2DS.readData(SQL_EXAM_READ, obj, Exams.class.getName());
		final Exams examItem = (Exams) sqlResults.getSingleResultRecord();
		
		// Only an exam that already has a batch number gets a new one. Otherwise refBatchNo stays
		// 0.
		if ( examItem.getRefBatchNum()>0 ) // if there is a batch number in place then get a new batch number
		{

			try {
                newRefBatch = new NewReferBatchNumber();
                refBatchNo = newRefBatch.getNewRefBatchNumber();
                    
            }
            catch (SQLException e)
            {
                throw e;
            }
                
		}	

		// Either way the exam is reset to unsigned. For example, refBatchNum 0 stays 0 with
		// refSignedFlag "N", while a positive number is replaced by a fresh batch number.
		final String refSigned = "N";
		final String refMessage = "  New batch created and set to unsigned when referring physician changed.";
	
		obj = new Object[4];
		obj[0] = refSigned;
		obj[1] = new Long(refBatchNo);
		obj[2] = refMessage;
		obj[3] = new Long(pkExamID);
		
		// The message is added onto refTimes, so repeated doctor changes accumulate it.
		mm2DS.updateData(SQL_UPDATE_FAX_SIGNED_DOC, obj);
		
    }
    
    /**
     * remove all the unsigned records before change
     * @param fkReferringPhysician
     * @throws SQLException
     */
    public void eSignRemoveUnsignedByDoctor(long fkReferringPhysician) throws SQLException 
    {
        // This clears unsigned rows for the doctor across every exam, not just one.
        final Object [] obj = new Object[1];
        obj[0] = new Long(fkReferringPhysician);
        
        mm2DS.updateData(SQL_DELETE_UNSIGNED_ESIGN_BY_DOC, obj);
    }

    
    
    /**
     * return record which is by definition the original esign doc
     */
    private MMeSignXref getOriginalEsign(long pkExam) throws SQLException 
    {
    	MMeSignXref eSignXref = null;
    	
    	final Object [] obj = new Object[1];
    	obj[0] = new Long(pkExam);
    	
    	
    	// create the sqlresults object and then execute the query against the database
    	final SQLResults esignResults = mm2DS.readData(SQL_ESIGN_READ, obj, MMeSignXref.class.getName());

    	// The result is null when the exam has no esign row.
    	eSignXref = (MMeSignXref) esignResults.getSingleResultRecord();
    	return (eSignXref);
    	
    }
    
    /**
     * Only the exam and doctor are inserted, so the new row starts unsigned.
     */
    private void eSignAddNew(long fkExam, long fkReferringPhysician) throws SQLException 
    {

    	final Object [] obj = new Object[2];
    	obj[0] = new Long(fkExam);
    	obj[1] = new Long(fkReferringPhysician);
    	
    	
    	mm2DS.updateData(SQL_INSERT_ESIGN, obj);
        
    }

    private void eSignRemove(long pkMMeSignXref) throws SQLException 
    {
    	final Object [] obj = new Object[1];
    	obj[0] = new Long(pkMMeSignXref);
    			
    	mm2DS.updateData(SQL_DELETE_ESIGN, obj);
    }
    
    /**
     * The row is copied into MMeSignArchive first and deleted afterwards, so its data are captured
     * before removal.
     */
    private void eSignArchive(MMeSignXref eSignXref, ReferringPhysicians referringPhysicians) throws SQLException 
    {
    	// The comment records the new doctor, for example "Archived on <time>\nDoctor Changed to
    	// ID= 42 \nName= <first> <last> with esign status of = I".
    	// Without a physician row for the new id only the archive time is recorded.
    	StringBuilder b = new StringBuilder();
        b.append("Archived on ");
    	// This stamp uses the company time zone, while timeArchived below is written in GMT as
    	// "yyyy-MM-dd HH:mm:ss".
    	b.append(DateTime.getTimeStamp("EEE, MMM d, yyyy' 'HH:mm:ss z",companyInfo.getTimeZone()));
    	b.append("\n");    	
    	if (referringPhysicians != null)
    	{
    		b.append("Doctor Changed to ID= ");
    		b.append(referringPhysicians.getPkReferringPhysician());
    		b.append(" \nName= ");
    		b.append(referringPhysicians.getFirstName());
    		b.append(" ");        	
    		b.append(referringPhysicians.getLastName());
    		b.append(" ");
    		b.append("with esign status of = ");
    		b.append(referringPhysicians.getEsignStatus());
    	}
    	
    	final Object [] obj = new Object[6];
    	obj[0] = new Long(eSignXref.getFkExam());
    	obj[1] = new Long(eSignXref.getFkReferringPhysician());
    	obj[2] = eSignXref.getTimeSigned().getJDBCTimestamp();
    	obj[3] = b.toString();
    	obj[4] = eSignXref.getESignature();
    	obj[5] = DateTime.getTimeStamp("yyyy-MM-dd HH:mm:ss","GMT");
    	
    	
    	mm2DS.updateData(SQL_ARCHIVE_ESIGN, obj);
    	
        eSignRemove(eSignXref.getPkMMeSignXref());
    }
}
