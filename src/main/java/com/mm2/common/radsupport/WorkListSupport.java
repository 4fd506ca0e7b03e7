package com.mm2.common.radsupport;

import com.mm2.common.MM2CompareDataSource;
import com.mm2.common.MM2DataSource;
import com.mm2.common.dbclasses.ExamDocuments;
import com.mm2.common.dbclasses.Exams;
import com.mm2.common.dbclasses.Providers;
import com.mm2.common.dbclasses.RadWorkList;
import com.mm2.common.xmlclasses.CompanyInfo;
import com.webi.framework.AppProperties;
import com.webi.logging.Logger;
import com.webi.sqlframework.SQLResults;
import com.webi.util.DateTime;
import com.webi.util.GeneralUtils;

import java.sql.SQLException;

public class WorkListSupport 
{
	private final String SQL_RAD_WL_READ	= "SELECT * FROM RadWorkList WHERE pkRadWorkListExam = ?";
	private final String SQL_RAD_WL_DELETE	= "DELETE FROM RadWorkList WHERE pkRadWorkListExam = ?";
	private final String SQL_RAD_WL_COMPARE_DELETE = "DELETE FROM RadCompareList WHERE fkRadWorkList = ?";
	private final String SQL_RAD_WL_UPDATE	= "UPDATE RadWorkList set radGroup=? WHERE pkRadWorkListExam = ?";
	private final String SQL_EXAM_JP_UPDATE = "UPDATE Exams SET jobProgress=? WHERE pkExam = ?";	
	private final String SQL_EXAM_JOBPROGRESS_READ = "SELECT jobProgress FROM Exams WHERE pkExam = ?";
	private final String SQL_RAD_GROUP_READ = "SELECT * FROM Providers WHERE pkProvider=?";
	/**
	 * In SQL Anywhere, + joins the facility name and the ordering person's name with a space. The
	 * alias puts the combined text into Exams.orderPersonName.
	 */
	private final String SQL_FAX_NUMBER_READ = "SELECT Facilities.name + ' ' + Exams.orderPersonName AS orderPersonName, autoFaxNumber FROM Exams,Facilities WHERE pkExam=? AND Exams.fkFacility=Facilities.pkFacility";
	private final String SQL_FAX_INSERT = "INSERT INTO FaxQueue (pkFaxExamDocument,queueTS,nameAndFaxNumbers) VALUES(?,?,?)";
	private final String SQL_DOCUMENT = "SELECT * FROM ExamDocuments WHERE pkExamDocument=?";
	private final String SQL_DOCUMENT_UPDATE = "UPDATE ExamDocuments Set faxedTS=? WHERE pkExamDocument=?";
	private final String SQL_DOCUMENT_UPDATE_HIST = "UPDATE ExamDocuments Set resultsFaxHistory=? WHERE pkExamDocument=?";

	private AppProperties appProps;
	private Logger log;
	private CompanyInfo	companyInfo;
    private MM2DataSource mm2DS;
    private MM2CompareDataSource mm2CompareDS;

    public WorkListSupport()
	{
        mm2DS = new MM2DataSource();
		appProps = AppProperties.getAppProperties();
		companyInfo = (CompanyInfo)appProps.getProperty("company_info");
    }

	/**
	 * Looks for exam in workList by exam key.
	 * @param pkRadWorkListExam - the exam key.
	 * @return RadWorkList - the workList if it exists.  Will return null when the work list item doesn't exist.
	 * @throws SQLException when the read fails
	 */
	public RadWorkList getWorkListItem(long pkRadWorkListExam)
		throws SQLException
	{
		Object[] params		= new Object[1];
		params[0]			= new Long(pkRadWorkListExam);
		
		SQLResults sqlResults = null;
		RadWorkList rwl		= null;
		
		try
		{
			sqlResults = mm2DS.readData(SQL_RAD_WL_READ,params,"com.mm2.common.dbclasses.RadWorkList");
			rwl		= (RadWorkList)sqlResults.getSingleResultRecord();
		}
		catch(SQLException sqlEx)
		{
			throw sqlEx;
		}
		
		return rwl;
	}

	/**
	 * Remove the radiologist workList item.
	 * @param pkExam - The exam to remove from the workList.
	 */
	public void removeFromWL(long pkExam)
		throws SQLException
	{
		// The exam key is looked up as the work list key, so the work list row shares its key with
		// the exam.
		RadWorkList rwl = getWorkListItem(pkExam);
		if(rwl != null)
		{
			deleteWorkListItem(rwl.getPkRadWorkListExam());
		}
	}
	
	/**
	 * Update the radiology group of the radiologist workList item.
	 * @param pkExam - The exam to update in the workList.
	 * @param newGroup - The new group to associate the exam to.
	 */
	public void updateGroupsInRadWL(long pkExam, long newGroup)
		throws SQLException
	{
		RadWorkList rwl = getWorkListItem(pkExam);
		if(rwl != null)
		{
			updateWorkListItem(rwl.getPkRadWorkListExam(), newGroup);
		}
	}

	/**
	 * Update the exam with a new job progress when its current job progress is "O".
	 * @param pkExam - The exam key.
	 * @param newProgress - The new job progress.
	 * @throws SQLException
	 */
	public void updateJobProgressFromOrderComplete(long pkExam, String newProgress)
		throws SQLException
	{
		String jobProgress = getJobProgress(pkExam);
		// Only an exam still at "O" (in any case) moves on.
		if(jobProgress.equalsIgnoreCase("O"))
		{
			Object[] params = new Object[2];
			params[0] = newProgress;
			params[1] = new Long(pkExam);
			mm2DS.updateData(SQL_EXAM_JP_UPDATE,params);
		}
	}

	/**
	 * Passes the report to the fax queue.  The report will be faxed to
	 * the exam's default auto fax number.
	 * @param pkExamDocument - The report document key that will be faxed.
	 * @throws SQLException
	 */
	public void autoFaxReport(long pkExamDocument)
		throws SQLException
	{
		// A fax threshold of 0 means the fax service gateway is not installed.
		if(companyInfo.getFaxThreshold() == 0)
		{
			throw new SQLException("Cannot autofax report because the fax service gateway is not installed.");
		}
		
		// Read document information
		Object[] params = new Object[1];
		params[0] = new Long(pkExamDocument);
		SQLResults sqlResults = mm2DS.readData(SQL_DOCUMENT, params, "com.mm2.common.dbclasses.ExamDocuments");
		ExamDocuments examDocument = (ExamDocuments)sqlResults.getSingleResultRecord();

		// Check if rad group does autofax
		if(!isRadAutoFax(examDocument.getFkRadiologyGroup()))
		{
			throw new SQLException("Cannot auto fax for this radiology group.");
		}
		
		// Get the fax number.  An empty value means no auto fax number is set.
		String faxNumber = getDefaultFaxNumber(examDocument.getFkExam());
		if(GeneralUtils.nullOrEmpty(faxNumber))
		{
			throw new SQLException("No auto fax number found for study id " + examDocument.getFkExam());
		}
		
		// Put report document in fax queue
		params = new Object[3];
		params[0] = new Long(pkExamDocument);
		params[1] = DateTime.getTimeStamp("yyyy-MM-dd HH:mm:ss","GMT");
		params[2] = faxNumber;
		// The fax is queued before the document is stamped. If the stamp fails, the queue row
		// still exists.
		mm2DS.updateData(SQL_FAX_INSERT, params);
		
		// Update the report document
		if(examDocument.getFaxedTS() == null)
		{
			params = new Object[2];
			params[0] = DateTime.getTimeStamp("yyyy-MM-dd HH:mm:ss","GMT");
			params[1] = new Long(pkExamDocument);
			mm2DS.updateData(SQL_DOCUMENT_UPDATE, params);
		}
		else
		{
			params = new Object[2];
			
			// Get existing value and append timestamp
			String tz = companyInfo.getTimeZone();
			String pastFax = examDocument.getResultsFaxHistory();
			String strTS = DateTime.getTimeStamp("MM/dd/yyyy hh:mm:ss a", tz);
			
			// History entries are joined with "|", so an existing "t1" becomes "t1|t2".
			if( GeneralUtils.nullOrEmpty(pastFax) )
			{
				pastFax = strTS;
			}
			else
			{
				pastFax = pastFax + "|" + strTS;
			}
			
			params[0] = pastFax;
			params[1] = new Long(pkExamDocument);
			mm2DS.updateData(SQL_DOCUMENT_UPDATE_HIST, params);
		}
	}
	
	/**
	 * Gets the rad group's autofax flag.
	 * 
	 * @param radGroupID the rad group in question (providers.pkProvider).
	 * @return boolean - true if the rad group autofaxes reports.
	 */
	private boolean isRadAutoFax(Long radGroupID)
		throws SQLException
	{
		boolean autoFaxFlag	= false;
		
		Object[] params	= new Object[1];
		params[0]		= radGroupID;
		
		SQLResults sqlResults = null;
		Providers radGroup	= null;
		
		try
		{
			sqlResults = mm2DS.readData(SQL_RAD_GROUP_READ,params,"com.mm2.common.dbclasses.Providers");
			radGroup = (Providers)sqlResults.getSingleResultRecord();
			// A flag other than "Y" (in any case) or a missing group counts as no autofax. In
			// either case autoFaxReport reports that the group cannot auto fax.
			autoFaxFlag = radGroup != null && "Y".equalsIgnoreCase(radGroup.getRadAutoFaxFlag());
		}
		catch(SQLException sqlEx)
		{
			throw sqlEx;
		}
		
		return autoFaxFlag;
	}
	
	/**
	 * Gets the default fax number from Facilities.autoFaxNumber.
	 * Also adds Facilities.name and Exams.orderPersonName.
	 * 
	 * @param pkExam - The exam key.
	 * @return String - The order person name and auto fax number, separated by a comma.  An empty string is returned when no auto fax number is set.
	 * @throws SQLException
	 */
	public String getDefaultFaxNumber(long pkExam)
		throws SQLException
	{
		String faxNumber	= "";
		Object[] params		= new Object[1];
		params[0]			= new Long(pkExam);
        SQLResults sqlResults = null;
		sqlResults = mm2DS.readData(SQL_FAX_NUMBER_READ,params,"com.mm2.common.dbclasses.Exams");
		Exams exams = (Exams)sqlResults.getSingleResultRecord();
		// A null or empty number counts as unset.
		if(!GeneralUtils.nullOrEmpty(exams.getAutoFaxNumber()))
		{
			// The result is "<facility> <orderer>,<number>".
			faxNumber = exams.getOrderPersonName() + "," + exams.getAutoFaxNumber();
		}

		return faxNumber;
	}

	/**
	 * Update the radiologist workList item.
	 * @param pkRadWorkListExam - The exam to update.
	 * @param newGroup - The new group to associate the exam to.
	 */
	private void updateWorkListItem(long pkRadWorkListExam, long newGroup)
		throws SQLException
	{
		Object[] params = new Object[2];
		// The group comes first to fill the SET placeholder, and the key second to fill WHERE.
		params[0] = new Long(newGroup);
		params[1] = new Long(pkRadWorkListExam);
		mm2DS.updateData(SQL_RAD_WL_UPDATE, params);
	}

	/**
	 * Deletes the radiologist worklist item.
	 * @param pkRadWorkListExam - The exam to remove from the worklist.
	 */
	private void deleteWorkListItem(long pkRadWorkListExam)
		throws SQLException
	{
		// Remove the associated rad workList items to compare exams.
		// There could be none, so catch the exception and bury it.
		Object[] params	= new Object[1];
		params[0] = new Long(pkRadWorkListExam);
		// Compare rows are removed before their work list row, so no RadCompareList row is left
		// referring to a deleted key.
		try
		{
			mm2DS.updateData(SQL_RAD_WL_COMPARE_DELETE, params);
		}
		catch(SQLException sqlEx)
		{}
		
		// Delete the workList item itself
		params	= new Object[1];
		params[0] = new Long(pkRadWorkListExam);
		try
		{
			mm2DS.updateData(SQL_RAD_WL_DELETE, params);
		}
		catch(SQLException sqlEx)
		{
			throw sqlEx;
		}
	}

	/**
	 * Gets the exam.jobProgress item.
	 * @param pkExam - The exam key.
	 * @return String - the job progress.
	 * @throws SQLException when the read fails
	 */
	private String getJobProgress(long pkExam)
		throws SQLException
	{
		Object[] params	= new Object[1];
		params[0] = new Long(pkExam);
		SQLResults sqlResults = null;
		String jobProgress = "";
		try
		{
			sqlResults = mm2DS.readData(SQL_EXAM_JOBPROGRESS_READ,params,"com.mm2.common.dbclasses.Exams");
			Exams exam = (Exams)sqlResults.getSingleResultRecord();
			jobProgress = exam.getJobProgress();
		}
		catch(SQLException sqlEx)
		{
			throw sqlEx;
		}
		return jobProgress;
	}
}
