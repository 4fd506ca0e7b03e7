package com.mm2.common.db.dao;

import com.mm2.common.MM2DataSource;
import com.mm2.common.XMLFormData;
import com.mm2.common.base.beans.InsurancePlanBean;
import com.mm2.common.base.formbeans.InsurancePlanFormBean;
import com.mm2.common.base.formbeans.PayerFormBean;
import com.mm2.common.dbclasses.InsurancePlans;
import com.mm2.common.xmlclasses.CompanyInfo;
import com.webi.framework.AppProperties;
import com.webi.framework.BadDataException;
import com.webi.sqlframework.SQLNullPlaceHolder;
import com.webi.sqlframework.SQLProcessor;
import com.webi.sqlframework.SQLResults;
import com.webi.util.GeneralUtils;

import java.sql.SQLException;
import java.sql.Types;
import java.util.Iterator;

public final class InsuranceDAO
{
	//Private constructor to avoid client to create an object
    private InsuranceDAO()
    {
    }
	
	private static final String INSURANCE_PLAN_I = "fkPatient,fkPayer,payerResponsibilityCode,relationship2patient" +
	    ",policyNumber,planName,insTypeCode,primaryIDCode,effectiveStartDate," + 
	    "effectiveEndDate,nonPatientSubscriberXML";
	
	private static final String INSURANCE_PLAN_U = "set policyNumber=?,planName=?,insTypeCode=?,primaryIDCode=?,relationship2patient=?," +
			" effectiveStartDate=?, effectiveEndDate=?, nonPatientSubscriberXML=?";
	
    private static final String SQL_INS_PLANS_READ = "SELECT * FROM InsurancePlans WHERE fkPatient=?";
    private static final String INSURANCE_SWAP_UPDATE_PAYERCODE = "UPDATE InsurancePlans SET payerResponsibilityCode=? WHERE pkInsurancePlan=?";
    private static final String INSURANCE_SWAP_UPDATE_INS_TYPE = "UPDATE InsurancePlans SET insTypeCode=? WHERE pkInsurancePlan=?";
    private static final String SQL_CHECK_PAYER_RESP = "SELECT payerResponsibilityCode FROM InsurancePlans WHERE fkPatient=? ORDER BY payerResponsibilityCode";
    private static final String SQL_PLAN_INSERT = "INSERT INTO InsurancePlans " + "(" + INSURANCE_PLAN_I +")" + "VALUES(?,?,?,?,?,?,?,?,?,?,?)";
    private static final String SQL_READ = "SELECT * FROM InsurancePlans WHERE pkInsurancePlan=?";
    private static final String SQL_PLAN_UPDATE = "UPDATE InsurancePlans " + INSURANCE_PLAN_U + " WHERE pkInsurancePlan=?";
    private static final String SQL_PLAN_DELETE = "DELETE InsurancePlans WHERE pkInsurancePlan=?";
    private static final String SQL_DELETE_BY_PATIENT_ID = "DELETE InsurancePlans WHERE fkPatient = ?";
    private static final String SQL_READ_PATIENT_PAYERCODE = "SELECT * FROM InsurancePlans WHERE fkPatient=? AND InsurancePlans.payerResponsibilityCode=?";
	
    /**
     * Get insurance by patient ID
     * @param mm2DS MM2DataSource
     * @param pkPatient patient ID
     * @return SQL results containing InsurancePlanBean
     * @throws SQLException on SQL Error
     */
	public static SQLResults getInsuranceByPatientID(MM2DataSource mm2DS, long pkPatient) throws SQLException
	{
		return mm2DS.readData( SQL_INS_PLANS_READ, new Object[]{ pkPatient }, InsurancePlanBean.class.getName());
	}
	
	public static SQLResults getInsuranceByPatientIDRespCode(MM2DataSource mm2DS, long pkPatient, String payerCode) throws SQLException
	{
		return mm2DS.readData( SQL_READ_PATIENT_PAYERCODE, new Object[]{ pkPatient, payerCode }, InsurancePlanBean.class.getName());
	}
	
	/**
     * Get insurance by insurance ID
     * @param mm2DS MM2DataSource
     * @param pkInsurancePlan Insurance ID
     * @return SQL results containing InsurancePlanBean
     * @throws SQLException on SQL Error
     */
	public static SQLResults read( MM2DataSource mm2DS, long pkInsurancePlan ) throws SQLException
    {
        return mm2DS.readData( SQL_READ, new Object[]{ pkInsurancePlan }, InsurancePlanBean.class.getName());
    }

	
	/**
	 * Swaps insurance for patient.
	 * 
	 * @param mm2DS MM2DataSource
	 * @param insuranceForm InsurancePlanFormBean
	 * @throws SQLException An error occurred
	 */
	public static synchronized void swapInsurance( MM2DataSource mm2DS, InsurancePlanFormBean insuranceForm ) throws SQLException
	{
		Object[] obj = null;
		SQLProcessor sqlProcessor = new SQLProcessor();
		
		try
		{	sqlProcessor.openConnection( mm2DS );
			sqlProcessor.startTransaction();
			int row = 0;
			
			//update primary and secondary plan
			obj = new Object[]{ insuranceForm.getSwapPlanType(), insuranceForm.getPkInsurancePlan() };
			row = sqlProcessor.executeDBUpdate( INSURANCE_SWAP_UPDATE_PAYERCODE, obj );
			
			//clear the insurance type code if the plan is swapped to "P" or "T"
			if( insuranceForm.getSwapPlanType().equalsIgnoreCase( "P" ) || 
				insuranceForm.getSwapPlanType().equalsIgnoreCase( "T" ) )
			{
				obj = new Object[]{ new SQLNullPlaceHolder( Types.CHAR ), insuranceForm.getPkInsurancePlan() };
				row = sqlProcessor.executeDBUpdate( INSURANCE_SWAP_UPDATE_INS_TYPE, obj );
			}
			
			//update the plan it is swapped with, if any
			if( insuranceForm.getSwapPlanID() != -1 )
			{
				obj = new Object[]{ insuranceForm.getPayerResponsibilityCode(), insuranceForm.getSwapPlanID() };
				row = sqlProcessor.executeDBUpdate( INSURANCE_SWAP_UPDATE_PAYERCODE, obj );
			}

			//check for duplicate payer responsibility codes
			obj = new Object[]{ insuranceForm.getFkPatient() };
			SQLResults sqlResults = sqlProcessor.executeQuery( SQL_CHECK_PAYER_RESP, obj, InsurancePlans.class.getName() );
			Iterator iterator = sqlResults.iterator();
			InsurancePlans insPlan = null;
			String payerResp = "";

			//there can only be one record per payer responsibility code so we will go through
			//the plans to make sure there are no duplicates
			while( iterator.hasNext() )
			{
				insPlan = ( InsurancePlans )iterator.next(); 
				
				//other codes can be repeated, but only one instance of any one
				//standard insurance code can exist for a patient.
				//however, skip this check if patient has two or more other records - those are allowed
				if( !payerResp.equalsIgnoreCase( "O" ) && ( payerResp.equalsIgnoreCase( insPlan.getPayerResponsibilityCode() ) ) )
				{
					throw new SQLException( "Cannot change insurance - creates duplicate " + payerResp + " record.  Please back out of the patient view, then click the view icon to refresh the page.");
				}
				
				payerResp = insPlan.getPayerResponsibilityCode();
			}

			//commit all updates if the afterwards check passes
			sqlProcessor.commitTransaction();
		}
		catch( SQLException e )
		{
			try
			{
				sqlProcessor.rollbackTransaction();
			}
			catch( SQLException e1 ){}

        	throw e;
		}
		finally
		{
			try
			{
				sqlProcessor.closeConnection();
			}
			catch( SQLException e ){}
		}
	}
	
	
	/**
	 * Inserts insurance for patient
	 * 
	 * @param mm2DS MM2DataSource
	 * @param form InsurancePlanFormBean
	 * @throws SQLException on DB Error
	 * @throws BadDataException on bad data error
	 */
	public static synchronized void insert( MM2DataSource mm2DS, InsurancePlanFormBean form )
		throws SQLException, BadDataException
	{
	   SQLProcessor sproc = new SQLProcessor();

	   try
	   {
		  sproc.openConnection( mm2DS );
		  sproc.startTransaction();

		  insert( sproc, form );
		  sproc.commitTransaction();
	   } 
	   catch(SQLException e)
	   {
		  try
		  {
			 sproc.rollbackTransaction();
		  } catch(SQLException e1){}

		  throw e;
	   } finally
	   {
		  try
		  {
			 sproc.closeConnection();
		  } catch(SQLException e){}
	   }
	}
	
	
	/**
	 * Inserts a new insurance for patient
	 * 
	 * @param sproc SQLProcessor
	 * @param form InsurancePlanFormBean
	 * @throws SQLException on DB Error
	 * @throws BadDataException on bad data Error
	 */
	public static synchronized void insert( SQLProcessor sproc, InsurancePlanFormBean form )
		throws SQLException, BadDataException
	{
		Object[] planObj = null;
		PayerFormBean payerForm = new PayerFormBean();
		
		boolean hasNewPayer = false;
		boolean hasNewSubscriber = false;
		
		if ( form.getFkPayer() == -1 )
		{		
			//get the company info
			AppProperties appP = AppProperties.getAppProperties();
			CompanyInfo companyInfo = ( CompanyInfo )appP.getProperty( "company_info" );
			
			//Ask db for a key to use for this new Payer			
			long payer_key = PayerDAO.createPayerKey(sproc);	
			form.setFkPayer(payer_key);
		
			payerForm.setPkPayer( payer_key );
			payerForm.setPayerName( form.getPayerName() );
			hasNewPayer = true;
		}	
				
		planObj = new Object[ 11 ];
		planObj[ 0 ] = form.getFkPatient();
		planObj[ 1 ] = form.getFkPayer();
		planObj[ 2 ] = form.getPayerResponsibilityCode();
		planObj[ 3 ] = form.getRelationship2patient();				
		
		if( GeneralUtils.nullOrEmpty( form.getPolicyNumber() ) )
		  planObj[ 4 ] = new SQLNullPlaceHolder( Types.CHAR );
	    else
	      planObj[ 4 ] = form.getPolicyNumber();
		
		if( GeneralUtils.nullOrEmpty( form.getPlanName() ) )
		  planObj[ 5 ] = new SQLNullPlaceHolder( Types.CHAR );
	    else
	      planObj[ 5 ] = form.getPlanName();
	    
		if( GeneralUtils.nullOrEmpty( form.getInsTypeCode() ) )
		  planObj[ 6 ] = new SQLNullPlaceHolder( Types.CHAR );
	    else
	      planObj[ 6 ] = form.getInsTypeCode();
	    
	    planObj[ 7 ] = form.getPrimaryIDCode();

        if( form.getEffectiveStartDate() == null )
	      planObj[ 8 ] = new SQLNullPlaceHolder( Types.CHAR );
	    else
	      planObj[ 8 ] = form.getEffectiveStartDate().getJDBCDate();
	    
        if( form.getEffectiveEndDate() == null )
	      planObj[ 9 ] = new SQLNullPlaceHolder( Types.CHAR );
	    else
	      planObj[ 9 ] = form.getEffectiveEndDate().getJDBCDate();

        XMLFormData xmlFormData = null;
        
	    //do not create a subscriber if the patient is the subscriber
	    if( !form.getRelationship2patient().equalsIgnoreCase( "18" ))
	    {
		    xmlFormData = new XMLFormData();
		    hasNewSubscriber = true;
		    
		    xmlFormData.setDataValue( "lastName", form.getLastName() );
		    xmlFormData.setDataValue( "firstName", form.getFirstName() );       
		    xmlFormData.setDataValue( "middleName", form.getMiddleName() );
		    xmlFormData.setDataValue( "suffix", form.getSuffix() );
		    xmlFormData.setDataValue( "addr1", form.getAddr1() );
		    xmlFormData.setDataValue( "addr2", form.getAddr2() );
		    xmlFormData.setDataValue( "city", form.getCity() );
		    xmlFormData.setDataValue( "state", form.getState() );
		    xmlFormData.setDataValue( "postalCode", form.getPostalCode() );
		    xmlFormData.setDataValue( "countryCode", "US" );    
		    xmlFormData.setDataValue( "dob", form.getDob().getUIDate());    
            xmlFormData.setDataValue( "genderCode", form.getGenderCode() );
            xmlFormData.setDataValue( "sSNum", form.getSSNum() );
	    }	    
	
	    if( hasNewSubscriber )
	      planObj[ 10 ] = xmlFormData.getXMLData();
	    else
          planObj[ 10 ] = new SQLNullPlaceHolder( Types.CHAR );
	    
	    int row = 0;
	    
	    //insert payer
        if( hasNewPayer )
          PayerDAO.insuranceInsert( sproc, payerForm );
        
	   	
	    //insert the plan
	    row = sproc.executeDBUpdate( SQL_PLAN_INSERT, planObj ); 
	    
	}
	
	/**
	 * Updates an existing insurance for patient
	 * 
	 * @param mm2DS MM2DataSource
	 * @param form InsurancePlanFormBean
	 * @throws SQLException on DB Error
	 * @throws BadDataException on bad data Error
	 */
	public static synchronized void update( MM2DataSource mm2DS, InsurancePlanFormBean form ) throws SQLException, BadDataException 
	{
	   SQLProcessor sproc = new SQLProcessor();

	   try
	   {
		  sproc.openConnection( mm2DS );
		  sproc.startTransaction();

		  update( sproc, form );
		  sproc.commitTransaction();
	   } 
	   catch(SQLException e)
	   {
		  try
		  {
			 sproc.rollbackTransaction();
		  } catch(SQLException e1){}

		  throw e;
	   } finally
	   {
		  try
		  {
			 sproc.closeConnection();
		  } catch(SQLException e){}
	   }
	}
	
	/**
	 *  
	 * Updates an existing insurance for patient
	 * 
	 * @param sproc SQLProcessor
	 * @param form InsurancePlanFormBean
	 * @throws SQLException An database error occurred
	 * @throws BadDataException An data error occurred
	 */
	public static synchronized void update( SQLProcessor sproc, InsurancePlanFormBean form )
		throws SQLException, BadDataException
	{
		Object[] planObj = new Object[ 9 ];
		
		boolean hasNewSubscriber = false;
		
		if( GeneralUtils.nullOrEmpty( form.getPolicyNumber() ) )
		  planObj[ 0 ] = new SQLNullPlaceHolder( Types.CHAR );
	    else
	      planObj[ 0 ] = form.getPolicyNumber();

		if( GeneralUtils.nullOrEmpty( form.getPlanName() ) )
		  planObj[ 1 ] = new SQLNullPlaceHolder( Types.CHAR );
	    else
	      planObj[ 1 ] = form.getPlanName();
	    
		if( GeneralUtils.nullOrEmpty( form.getInsTypeCode() ) )
		  planObj[ 2 ] = new SQLNullPlaceHolder( Types.CHAR );
	    else
	      planObj[ 2 ] = form.getInsTypeCode();
    
	    planObj[ 3 ] = form.getPrimaryIDCode();
	    planObj[ 4 ] = form.getRelationship2patient();        

        if( form.getEffectiveStartDate() == null )
	      planObj[ 5 ] = new SQLNullPlaceHolder( Types.CHAR );
	    else
	      planObj[ 5 ] = form.getEffectiveStartDate().getJDBCDate();
	    
        if( form.getEffectiveEndDate() == null )
	      planObj[ 6 ] = new SQLNullPlaceHolder( Types.CHAR );
	    else
	      planObj[ 6 ] = form.getEffectiveEndDate().getJDBCDate();

        XMLFormData xmlFormData = null;
        
        //do not create a subscriber if the patient is the subscriber
	    if( !form.getRelationship2patient().equalsIgnoreCase( "18" ))
	    {
		    xmlFormData = new XMLFormData();
		    hasNewSubscriber = true;
		    
		    xmlFormData.setDataValue( "lastName", form.getLastName() );
		    xmlFormData.setDataValue( "firstName", form.getFirstName() );       
		    xmlFormData.setDataValue( "middleName", form.getMiddleName() );
		    xmlFormData.setDataValue( "suffix", form.getSuffix() );
		    xmlFormData.setDataValue( "addr1", form.getAddr1() );
		    xmlFormData.setDataValue( "addr2", form.getAddr2() );
		    xmlFormData.setDataValue( "city", form.getCity() );
		    xmlFormData.setDataValue( "state", form.getState() );
		    xmlFormData.setDataValue( "postalCode", form.getPostalCode() );
		    xmlFormData.setDataValue( "countryCode", "US" );    
		    xmlFormData.setDataValue( "dob", form.getDob().getUIDate());    
            xmlFormData.setDataValue( "genderCode", form.getGenderCode() );
            xmlFormData.setDataValue( "sSNum", form.getSSNum() );
	    }	    
	
	    if( hasNewSubscriber )
	      planObj[ 7 ] = xmlFormData.getXMLData();
	    else
          planObj[ 7 ] = new SQLNullPlaceHolder( Types.CHAR );
	    
	    planObj [ 8 ] = new Long(form.getPkInsurancePlan());
	    //update the insurance plan
	    sproc.executeDBUpdate(SQL_PLAN_UPDATE, planObj );	    
	}
	
	
	/**
	 * Deletes an existing insurance for patient
	 * @param mm2DS MM2DataSource
	 * @param id Insurance ID
	 * @throws SQLException on DB error
	 */
	public static synchronized void delete( MM2DataSource mm2DS, long id ) throws SQLException
	{
	   mm2DS.updateData( SQL_PLAN_DELETE, new Object[] { id } );
	}
	

	/**
	 * Deletes all insurance plans of a patient
	 * @param sqlProcessor SQLProcessor
	 * @param patient_id Patient ID
	 * @throws SQLException on DB error
	 */
	public static synchronized void deleteByPatientID( SQLProcessor sqlProcessor, long patient_id ) throws SQLException
	{
	   sqlProcessor.executeDBUpdate( SQL_DELETE_BY_PATIENT_ID, new Object[] { patient_id } );
	}
	
	
}
