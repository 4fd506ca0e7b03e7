/*
 * Assigns a claim to a billing schedule type (A, B, P, C or U) and rewrites its stored line
 * charges, totals, plan keys and flags in the main database. Fee, schedule and description data
 * come from the static database. A typical Set method loads the claim and exam and picks a pricing
 * schedule, from the facility for A and C or from the patient's primary payer for B and P. In one
 * transaction it then sets modifier1, reprices lines, totals the claim, records plans and sets the
 * type and progress flags. For A and B, lines whose insurance modifier is 26 can first be moved
 * onto a newly created P claim. Specialty lines are moved between ClaimsDetail and the
 * ClaimsDetailSpecial holding table in separate, self-committing transactions before the main
 * transaction opens.
 */
package com.mm2.common.billing;

import com.mm2.common.MM2DataSource;
import com.mm2.common.MM2StaticDataSource;
import com.mm2.common.OrderRulesCategory;
import com.mm2.common.db.dao.ClaimsDetailDAO;
import com.mm2.common.dbclasses.Claims;
import com.mm2.common.dbclasses.ClaimsDetail;
import com.mm2.common.dbclasses.ClaimsDetailSpecial;
import com.mm2.common.dbclasses.Exams;
import com.mm2.common.dbclasses.Facilities;
import com.mm2.common.dbclasses.IDTFPayerCodes;
import com.mm2.common.dbclasses.Payers;
import com.mm2.common.dbclasses.Providers;
import com.mm2.common.dbclasses.ResponsibleParties;
import com.mm2.common.insuranceplans.ClaimInsPlans;
import com.mm2.common.insuranceplans.InsPlanWithState;
import com.mm2.common.insuranceplans.PatientInsPlans;
import com.mm2.common.staticdbclasses.AvailableSchedules;
import com.mm2.common.staticdbclasses.BillingModifiers;
import com.mm2.common.staticdbclasses.CPTCodes;
import com.mm2.common.staticdbclasses.Schedules;
import com.mm2.common.staticdbclasses.SpecialCharges;
import com.mm2.common.staticdbclasses.TransportationSetupCharges;
import com.mm2.common.xmlclasses.RadiologyCompanyInfo;
import com.webi.framework.ApplicationException;
import com.webi.sqlframework.IConnectionManager;
import com.webi.sqlframework.SQLNullPlaceHolder;
import com.webi.sqlframework.SQLProcessor;
import com.webi.sqlframework.SQLResults;
import com.webi.util.DateTime;
import com.webi.util.GeneralUtils;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Holds two connection managers and a cache of schedule years filled once at construction. Most
 * public operations open their own SQLProcessor and transaction; SetU(long, SQLProcessor) and
 * RepriceInsClaim instead work inside the caller's transaction and leave commit to the caller.
 */
public class BillAssignRules {
	
	private final IConnectionManager mm2DS;			//connection to the MM2DataSource
	private final IConnectionManager mm2StaticDS;	//connection to the static database
	
	//schedule years available in the schedules table
	private final HashMap scheduleYears; 
	/**
	 * Set to the last year read by readScheduleYearDefault, which is the largest because that
	 * query orders ascending. Stays 0 if the read fails before any row or the table is empty.
	 * getClaimScheduleYear returns it for any service year with no schedule rows.
	 */
	private int defaultScheduleYear = 0;

	/**
	 * Uses the given data sources.
	 */
	public BillAssignRules(IConnectionManager mm2DS, IConnectionManager mm2StaticDS)
	{
		// The map must exist before readScheduleYearDefault runs, because that call fills it.
		this.scheduleYears = new HashMap();
		this.mm2DS = mm2DS;
		this.mm2StaticDS = mm2StaticDS;
		// Runs last because it reads through mm2StaticDS and writes into scheduleYears, both of
		// which are assigned above.
		defaultScheduleYear = readScheduleYearDefault();
	}

	/**
	 * Hook up to the system connections (both data sources).
	 */
	public BillAssignRules() {
		this.scheduleYears = new HashMap();
		this.mm2DS = new MM2DataSource();
		this.mm2StaticDS = new MM2StaticDataSource();
		// Same setup as the other constructor, with freshly created data source objects in place
		// of injected ones.
		defaultScheduleYear = readScheduleYearDefault();
	}
	
	/**
	 * Assigns the claim to facility billing (type A), priced from the facility's schedule. Returns
	 * the key of a newly split professional claim, or -1 when no split took place. Throws
	 * ApplicationException before any write when every line is professional, or when professional
	 * lines exist and the exam already has a professional claim.
	 */
	public long SetA(long pkClaim) throws SQLException, ApplicationException
	{
		Object[] obj = null;
		String sql = "";
		Claims tempClaim = null;
		Exams tempExam = null;
		long pricingSchedule = -1;
		long pkPatient = -1;
		long sClaimID = -1;
		
		//copy hol #2
		if(hasSpecialtyHoldingCodes(pkClaim))
		{
			// Restores held specialty lines into ClaimsDetail in a separate transaction that
			// commits on its own. This runs before the claim is read, so the restored lines are
			// counted and priced below. The restore is not undone if the main transaction later
			// rolls back.
			copyClmsDetailSpecial2ClmsDetail(pkClaim);
		}
		
		// getClaim and getExam read through mm2DS and throw SQLException when the row is missing.
		tempClaim = getClaim(pkClaim);				//get claim
		tempExam = getExam(tempClaim.getFkExam());	//get exam
		pkPatient = tempExam.getFkPatient();		//get patient id
		//get facility pricing schedule
		pricingSchedule = getFacilityPricingScheduleID(tempExam.getFkFacility());
				
		// The counts are all details, professional details, and professional claims already on the
		// exam; the two guards below compare them.
		Counts countsForm = new Counts();
		long countDetails = countsForm.getDetailCount(pkClaim);
		long countPDetails = countsForm.getPDetailCount(pkClaim);
		long countPClaims = countsForm.getPClaimCount(tempClaim.getFkExam());
		
		// Equal counts means every line is professional. An empty claim (0 == 0) also lands here
		// and throws.
		if(countDetails == countPDetails)
		{
			throw new ApplicationException("This claim cannot be assigned to facility billing because all details are professional components.  Select as insurance billing or contact provider.");
		}
		else if(countPClaims > 0 && countPDetails > 0)
		{
			throw new ApplicationException("Professional claim details cannot be split because professional claim already exists. Provider needs to bill these details on existing professional claim.");
		}
		
		// The exam's scheduled service date mapped to a loaded schedule year, or the default year
		// when none matches. Here it is used only by the split check.
		int year = getClaimScheduleYear(tempExam.getScheduleServiceDate());
		
		// canSplit26Claim reads through mm2DS outside the transaction below, so it sees the
		// committed lines, including any restored above.
		boolean canSplit = canSplit26Claim(pkClaim,year);
		
		//start db operations
		SQLProcessor sqlProcessor = null;
		try
		{
			sqlProcessor = new SQLProcessor();
			sqlProcessor.openConnection(mm2DS);
			sqlProcessor.startTransaction();
			
			// The split happens only when professional lines exist and canSplit26Claim allowed it;
			// otherwise the 26 lines stay here and are priced on the facility schedule.
			// CreatePClaim moves those lines before the modifier update below, so every later step
			// affects only the lines left on this claim.
			if(countPDetails > 0 && canSplit)
				sClaimID = CreatePClaim(tempClaim,tempExam,sqlProcessor);		//this is always going to be claim A.
				
			//PPS:  billing modifier
			sql = "UPDATE ClaimsDetail SET modifier1=billingModifierPPS WHERE fkClaim=? AND " +
				"(claimType='N' OR claimType='T' OR claimType='S')";
			// Copies the PPS modifier into modifier1 for N, T and S lines. updateItemCharges looks
			// up N-line fees by modifier1, so this update must run first.
			obj = new Object[1];
			obj[0] = pkClaim;
			sqlProcessor.executeDBUpdate(sql, obj);
			
			// Reprices the remaining lines with the facility schedule.
			updateItemCharges(pkClaim, pricingSchedule, tempExam, sqlProcessor);
			// Type A makes updateClaimTotals compute and store per-line PPS discounts.
			updateClaimTotals(pkClaim, "A", sqlProcessor);
			// Type A clears all three plan keys on the claim.
			updateClaimPayers(pkClaim, "A", pkPatient, sqlProcessor);
			updateClaimProgress("A", pkClaim, sqlProcessor);
			// Split, modifiers, prices, totals, plans and flags commit together; any SQLException
			// below rolls all of them back.
			sqlProcessor.commitTransaction();
		}
		catch(SQLException sqlE)
		{
			try
			{
			    // A failed rollback is swallowed so that the original exception is the one
			    // rethrown.
			    if(sqlProcessor != null) sqlProcessor.rollbackTransaction();
			}
			catch(SQLException sqlInnerE)
			{
				// do nothing here
			}
			throw sqlE;
		}
		finally
		{
			try
			{
			   // Close failures are ignored so they cannot hide the result or the original
			   // exception.
			   if(sqlProcessor != null) sqlProcessor.closeConnection();
			}
			catch(SQLException sqlInnerE)
			{
				// do nothing here
			}
		}
		
		// -1 unless CreatePClaim ran.
		return sClaimID;
	}
	


    /**
     * Assigns the claim to the A schedule using the facility pricing schedule,
     * without splitting off a professional claim.
     *
     * @param pkClaim
     * @throws SQLException
     * @throws ApplicationException
     */
	public void SetANOInsuranceModule(long pkClaim) throws SQLException, ApplicationException
	{
		Object[] obj = null;
		String sql = "";
		Claims tempClaim = null;
		Exams tempExam = null;
		long pricingSchedule = -1;
		long pkPatient = -1;

        //copy hol #2
		if(hasSpecialtyHoldingCodes(pkClaim))
		{
			// Runs in its own committed transaction before the claim is read, as in SetA.
			copyClmsDetailSpecial2ClmsDetail(pkClaim);
		}

		tempClaim = getClaim(pkClaim);				//get claim
		tempExam = getExam(tempClaim.getFkExam());	//get exam
		pkPatient = tempExam.getFkPatient();		//get patient id
		//get facility pricing schedule
		pricingSchedule = getFacilityPricingScheduleID(tempExam.getFkFacility());

		//start db operations
		SQLProcessor sqlProcessor = null;
		try
		{
			sqlProcessor = new SQLProcessor();
			sqlProcessor.openConnection(mm2DS);
			// Same steps as SetA, but without the count guards or the split. Lines carrying
			// modifier 26 stay on this claim and are priced on the facility schedule.
			sqlProcessor.startTransaction();
			//PPS:  billing modifier
			sql = "UPDATE ClaimsDetail SET modifier1=billingModifierPPS WHERE fkClaim=? AND " +
				"(claimType='N' OR claimType='T' OR claimType='S')";
			obj = new Object[1];
			obj[0] = new Long(pkClaim);
			sqlProcessor.executeDBUpdate(sql, obj);

			updateItemCharges(pkClaim, pricingSchedule, tempExam, sqlProcessor);
			updateClaimTotals(pkClaim, "A", sqlProcessor);
			updateClaimPayers(pkClaim, "A", pkPatient, sqlProcessor);
			updateClaimProgress("A", pkClaim, sqlProcessor);
			sqlProcessor.commitTransaction();
		}
		catch(SQLException sqlE)
		{
			try
			{
			    if(sqlProcessor != null) sqlProcessor.rollbackTransaction();
			}
			catch(SQLException sqlInnerE)
			{
				// do nothing here
			}
			throw sqlE;
		}
		finally
		{
			try
			{
			   if(sqlProcessor != null) sqlProcessor.closeConnection();
			}
			catch(SQLException sqlInnerE)
			{
				// do nothing here
			}
		}

	}
	
	
	/**
	 * Assigns the claim to insurance billing, priced from the patient's primary payer schedule or
	 * the default schedule. The type becomes P when every line is professional. With splitP true
	 * and only some lines professional, those lines move to a new P claim whose key is returned;
	 * otherwise the method returns -1.
	 */
	public long SetB(long pkClaim, boolean splitP) throws SQLException, ApplicationException
	{
		Object[] obj = null;
		String sql = "";
		Claims tempClaim = null;
		Exams tempExam = null;
		long pricingSchedule = -1;
		long pkPatient = -1;
		long sClaimID = -1;
		
		tempClaim = getClaim(pkClaim);		//get claim
		tempExam = getExam(tempClaim.getFkExam());		//get exam
        pkPatient = tempExam.getFkPatient();	//get patient id
        if(hasSpecialtyCodes(pkClaim))
        {
        	// Moves the specialty lines out of ClaimsDetail into the holding table in a separately
        	// committed transaction, so they are neither priced nor totaled on the insurance
        	// claim.
        	copyClmsDetail2ClmsDetailSpecial(pkClaim);
        }
        // Fails only when the patient has neither a payer with a schedule nor a responsible party.
        // With a responsible party alone, the call below falls back to the default schedule.
        if(!hasPatientPrimaryPayerPricingScheduleID(pkPatient) && !hasResponsibleParty(pkPatient))	
        {
        	throw new ApplicationException(pkPatient, "Cannot create professional claim because this patient has no primary insurance or responsible party, or this patient's insurance company has not been assigned a rate schedule. <br><br>Please enter the insurance and responsible party information.");
        }

		// Returns the default schedule when the patient has no primary plan or its payer's
		// schedule is -1.
		pricingSchedule = getPatientPrimaryPayerPricingScheduleID(pkPatient);
		
		Counts countsForm = new Counts();
		long countDetails = countsForm.getDetailCount(pkClaim);
		long countPDetails = countsForm.getPDetailCount(pkClaim);
		countsForm.getPClaimCount(tempClaim.getFkExam());
		String claimType = "B";
		
		// An empty claim also becomes P, since both counts are 0.
		if(countDetails == countPDetails)
		{
			claimType = "P";	//everything is professional
		}
		
		//start db operations
		SQLProcessor sqlProcessor = null;
		try
		{
			sqlProcessor = new SQLProcessor();
			sqlProcessor.openConnection(mm2DS);
			sqlProcessor.startTransaction();
			
			//split the professional (26) details into their own claim
			if(claimType.equalsIgnoreCase("B") && countPDetails > 0 && splitP)
			   sClaimID = CreatePClaim(tempClaim, tempExam, sqlProcessor);
				
			//Ins:  billing modifier
			sql = "UPDATE ClaimsDetail SET modifier1=billingModifierIns WHERE fkClaim=? AND " +
				"(claimType='N' OR claimType='T' OR claimType='S')";
			// Copies the insurance modifier into modifier1 on the N, T and S lines still on this
			// claim.
			obj = new Object[1];
			obj[0] = pkClaim;
			sqlProcessor.executeDBUpdate(sql, obj);

			// Uses the payer schedule, so the same code can price differently here than under SetA
			// or SetC.
			updateItemCharges(pkClaim, pricingSchedule, tempExam, sqlProcessor);
			// For B and P no discounts are computed, so discountAmount is stored as 0.00.
			updateClaimTotals(pkClaim, claimType, sqlProcessor);
			// For B and P the patient's current primary, secondary and ternary plan keys are
			// written to the claim.
			updateClaimPayers(pkClaim, claimType, pkPatient, sqlProcessor);
			updateClaimProgress(claimType, pkClaim, sqlProcessor);
			// If CreatePClaim threw, nothing above is kept, including the new claim row.
			sqlProcessor.commitTransaction();
		}
		catch(SQLException sqlE)
		{
			try
			{
				if(sqlProcessor != null) sqlProcessor.rollbackTransaction();
			}
			catch(SQLException sqlInnerE)
			{
				// do nothing here
			}
			throw sqlE;
		}
		finally
		{
			try
			{
				if(sqlProcessor != null) sqlProcessor.closeConnection();
			}
			catch(SQLException sqlInnerE)
			{
				// do nothing here
			}
		}
		
		
		return sClaimID;
	}
	
	/**
	 * Assigns the claim to the B (or P) schedule with all charges set to zero.
	 *
	 * @param pkClaim
	 * @throws SQLException
	 * @throws ApplicationException
	 */
	public void SetBNOInsuranceModule(long pkClaim) throws SQLException, ApplicationException
	{
		Object[] obj = null;
		String sql = "";
		Claims tempClaim = null;
		Exams tempExam = null;
		long pkPatient = -1;
		
		tempClaim = getClaim(pkClaim);		//get claim
		tempExam = getExam(tempClaim.getFkExam());		//get exam
        pkPatient = tempExam.getFkPatient();	//get patient id
        if(hasSpecialtyCodes(pkClaim))
        {
        	copyClmsDetail2ClmsDetailSpecial(pkClaim);
        }
		
		// Unlike SetB, there is no payer or responsible-party check and no schedule lookup,
		// because every charge is zeroed. The plan key columns are left as they were.
		Counts countsForm = new Counts();
		long countDetails = countsForm.getDetailCount(pkClaim);
		long countPDetails = countsForm.getPDetailCount(pkClaim);
		String claimType = "B";
		
		// Same P rule as SetB, including for a claim with no lines.
		if(countDetails == countPDetails)
		{
			claimType = "P";	//everything is professional
		}
		
		//start db operations
		SQLProcessor sqlProcessor = null;
		try
		{
			sqlProcessor = new SQLProcessor();
			sqlProcessor.openConnection(mm2DS);
			sqlProcessor.startTransaction();
				
			//Ins:  billing modifier
			sql = "UPDATE ClaimsDetail SET modifier1=billingModifierIns WHERE fkClaim=? AND " +
				"(claimType='N' OR claimType='T' OR claimType='S')";
			obj = new Object[1];
			obj[0] = pkClaim;
			sqlProcessor.executeDBUpdate(sql, obj);

			//setup charge and transportation fee will be 0.00
			//item charges will be 0.00
			zeroItemCharges(pkClaim, sqlProcessor);
			//line items claim 0.00 and claim amount will be 0.00
			zeroClaimTotals(pkClaim, sqlProcessor);
			//override progress flag and claim type.
			updateClaimProgress(claimType, pkClaim, sqlProcessor);
			// Modifier, zeroed charges, zeroed totals and flags commit together.
			sqlProcessor.commitTransaction();
		}
		catch(SQLException sqlE)
		{
			try
			{
				if(sqlProcessor != null) sqlProcessor.rollbackTransaction();
			}
			catch(SQLException sqlInnerE)
			{
				// do nothing here
			}
			throw sqlE;
		}
		finally
		{
			try
			{
				if(sqlProcessor != null) sqlProcessor.closeConnection();
			}
			catch(SQLException sqlInnerE)
			{
				// do nothing here
			}
		}
		
	}
	
	/**
	 * Like SetA without the specialty restore, count guards or split: facility schedule, PPS
	 * modifier, discounts computed and stored, plan keys cleared, type C.
	 */
	public void SetC(long pkClaim) throws SQLException, ApplicationException
	{
		Object[] obj = null;
		String sql = "";
		Claims tempClaim = null;
		Exams tempExam = null;
		long pricingSchedule = -1;
		long pkPatient = -1;
		
		tempClaim = getClaim(pkClaim);				//get claim
		tempExam = getExam(tempClaim.getFkExam());	//get exam
		pkPatient = tempExam.getFkPatient();		//get patient id
		pkPatient = tempExam.getFkPatient();		//get patient id
		//get facility pricing schedule
		pricingSchedule = getFacilityPricingScheduleID(tempExam.getFkFacility());
		
		//start db operations
		SQLProcessor sqlProcessor = null;
		try
		{
			sqlProcessor = new SQLProcessor();
			sqlProcessor.openConnection(mm2DS);
			sqlProcessor.startTransaction();

			//PPS:  billing modifier
			sql = "UPDATE ClaimsDetail SET modifier1=billingModifierPPS WHERE fkClaim=? AND " +
				"(claimType='N' OR claimType='T' OR claimType='S')";
			obj = new Object[1];
			obj[0] = pkClaim;
			sqlProcessor.executeDBUpdate(sql, obj);
			
			updateItemCharges(pkClaim, pricingSchedule, tempExam, sqlProcessor);
			// Type C also computes per-line discounts, as type A does.
			updateClaimTotals(pkClaim, "C", sqlProcessor);
			updateClaimPayers(pkClaim, "C", pkPatient, sqlProcessor);
			updateClaimProgress("C", pkClaim, sqlProcessor);
			sqlProcessor.commitTransaction();
		}
		catch(SQLException sqlE)
		{
		  	try
			{
			   if(sqlProcessor != null) sqlProcessor.rollbackTransaction();
			}
			catch(SQLException sqlInnerE)
			{
				// do nothing here
			}
			throw sqlE;
		}
		finally
		{
			try
			{
				if(sqlProcessor != null) sqlProcessor.closeConnection();
			}
			catch(SQLException sqlInnerE)
			{
				// do nothing here
			}
		}
	}
	
	/**
	 * Resets the claim to type U inside the caller's transaction. It sets invoice number 0,
	 * progress B, billed status N, batches 0, the three amounts 0.00 and plan keys NULL, and
	 * clears modifier1 on N, T and S lines. Held specialty lines are restored first through a
	 * separate connection that commits independently of the caller.
	 */
	public void SetU(long pkClaim, SQLProcessor sqlProcessor) throws SQLException
	{
		Object[] obj = null;
		String sql = "";
		if(hasSpecialtyHoldingCodes(pkClaim))
		{
			// This copy is committed even if the caller later rolls back its transaction.
			copyClmsDetailSpecial2ClmsDetail(pkClaim);	//copy hol #2
		}
		
		try
		{
			sql = "UPDATE Claims SET claimTypeFlag='U', invNumber=0, claimProgressFlag='B', billedStatusCodes=?, batchPrimary=?, batchSecondary=?, batchTernary=?, " +
				"claimAmount=?,discountAmount=?,patientAmoutPaid=?,fkPrimaryPlan=?, fkSecondaryPlan=?, fkTernaryPlan=? WHERE pkClaim=?";
			// Eleven parameters in placeholder order; index 10 is the claim key for the WHERE
			// clause.
			obj = new Object[11];
			BigDecimal zbd = new BigDecimal("0.00");
			Long zLong = new Long(0);
			obj[0] = "N";	//not checked before
			obj[1] = zLong;	//not in a batch
			obj[2] = zLong;	//not in a batch
			obj[3] = zLong;	//not in a batch
			obj[4] = zbd;	//totals are zero.
			obj[5] = zbd;	//totals are zero.
			obj[6] = zbd;	//totals are zero.
			// Typed null placeholders write SQL NULL into the three BIGINT plan columns.
			obj[7] = new SQLNullPlaceHolder(Types.BIGINT);
			obj[8] = new SQLNullPlaceHolder(Types.BIGINT);
			obj[9] = new SQLNullPlaceHolder(Types.BIGINT);
			obj[10] = pkClaim;
			sqlProcessor.executeDBUpdate(sql, obj);
			
			// Clears the applied modifier so the next assignment sets it again from the PPS or
			// insurance column.
			sql = "UPDATE ClaimsDetail SET modifier1='' WHERE fkClaim=? AND " +
				"(claimType='N' OR claimType='T' OR claimType='S')";
			obj = new Object[1];
			obj[0] = pkClaim;
			sqlProcessor.executeDBUpdate(sql, obj);
		}
		catch(SQLException sqlE)
		{
			throw sqlE;
		}
	}
	
	/**
	 * Runs the reset in its own transaction, rolling back both updates if either fails.
	 */
	public void SetU(long pkClaim) throws SQLException, ApplicationException
	{
		
		//start db operations
		SQLProcessor sqlProcessor = null;
		try
		{
			sqlProcessor = new SQLProcessor();
			sqlProcessor.openConnection(mm2DS);
			sqlProcessor.startTransaction();

			SetU(pkClaim, sqlProcessor);
			sqlProcessor.commitTransaction();
		}
		catch(SQLException sqlE)
		{
		  	try
			{
			   if(sqlProcessor != null) sqlProcessor.rollbackTransaction();
			}
			catch(SQLException sqlInnerE)
			{
				// do nothing here
			}
			throw sqlE;
		}
		finally
		{
			try
			{
				if(sqlProcessor != null) sqlProcessor.closeConnection();
			}
			catch(SQLException sqlInnerE)
			{
				// do nothing here
			}
		}
		
	}


    /**
     * Reprices an insurance claim using the claim's primary payer schedule,
     * within the caller's transaction.
     *
     * @param pkClaim
     * @param sqlProcessor
     * @throws SQLException
     */
    public void RepriceInsClaim(long pkClaim, SQLProcessor sqlProcessor) throws SQLException {
        Claims tempClaim = null;
        Exams tempExam = null;
        long pricingSchedule = -1;
        long pkPatient = -1;
        SQLResults sqlResults = null;

        // Reads the claim and exam through the caller's processor, so rows changed but not yet
        // committed in that transaction are visible.
        String sql = "SELECT * FROM Claims WHERE pkClaim=?";
		Object[] obj = new Object[1];
		obj[0] = new Long(pkClaim);
		sqlResults = sqlProcessor.executeQuery(sql, obj, Claims.class.getName());
		tempClaim = (Claims) sqlResults.getSingleResultRecord();
		if(tempClaim == null)
		{
			throw new SQLException("Claim information not found for claim number: " + pkClaim + ".<br><br>Please check with the provider.");
		}

        sql = "SELECT * FROM Exams WHERE pkExam=?";
		obj = new Object[1];
		obj[0] = new Long(tempClaim.getFkExam());
		sqlResults = sqlProcessor.executeQuery(sql, obj, Exams.class.getName());
		tempExam = (Exams) sqlResults.getSingleResultRecord();
		if(tempExam == null)
		{
			throw new SQLException("Exam information not found for exam id: " + tempClaim.getFkExam() + ".<br><br>Please check with the provider.");
		}

        pkPatient = tempExam.getFkPatient();	//get patient id
        // Checks the plans built from the claim key, not the patient's current plans; a
        // responsible party alone still lets repricing go ahead with the default schedule.
        if(!hasClaimPrimaryPayerPricingScheduleID(pkClaim, sqlProcessor) && !hasResponsibleParty(pkPatient))
        {
        	throw new SQLException("This patient has no primary insurance or responsible party, or this patient's insurance company has not been assigned a rate schedule. <br><br>Please enter the insurance and responsible party information.");
        }

		// Falls back to the default schedule when the claim's primary payer has none; throws when
		// no default exists.
		pricingSchedule = getClaimPrimaryPayerPricingScheduleID(pkClaim, sqlProcessor);
		// modifier1 is not reset, so N-line fees are looked up with whatever modifiers the lines
		// already carry. Totaling as B stores discountAmount 0.00 and leaves the type, progress
		// and plan columns untouched.
		updateItemCharges(pkClaim, pricingSchedule, tempExam, sqlProcessor);
		updateClaimTotals(pkClaim, "B", sqlProcessor);
    }

	/**
	 * Updates the statuses of a claim to coding status, resets the billing
	 * status, and sets all the line items for the claim to
	 * have no billing modifier.
	 *
	 * @param pkClaim
	 * @throws SQLException
	 */
	public void SetBillStatusToCoding(long pkClaim) throws SQLException
	{
        SQLProcessor sqlProcessor = null;
		Object[] obj = null;
		String sql = "";
		try
		{
		   sqlProcessor = new SQLProcessor();
		   sqlProcessor.openConnection(mm2DS);
		   sqlProcessor.startTransaction();
			// update the claim progress flag
			sql = "UPDATE Claims SET claimProgressFlag='S', claimTypeFlag='U', invNumber=0, billedStatusCodes=?, batchPrimary=?, batchSecondary=?, batchTernary=?, " +
				"claimAmount=?,discountAmount=?,patientAmoutPaid=?,fkPrimaryPlan=?, fkSecondaryPlan=?, fkTernaryPlan=? WHERE pkClaim=?";
			// The same column reset as SetU, except progress becomes S and held specialty lines
			// are not restored.
			obj = new Object[11];
			BigDecimal zbd = new BigDecimal("0.00");
			Long zLong = new Long(0);
			obj[0] = "N";	//not checked before
			obj[1] = zLong;	//not in a batch
			obj[2] = zLong;	//not in a batch
			obj[3] = zLong;	//not in a batch
			obj[4] = zbd;	//totals are zero.
			obj[5] = zbd;	//totals are zero.
			obj[6] = zbd;	//totals are zero.
			obj[7] = new SQLNullPlaceHolder(Types.BIGINT);
			obj[8] = new SQLNullPlaceHolder(Types.BIGINT);
			obj[9] = new SQLNullPlaceHolder(Types.BIGINT);
			obj[10] = pkClaim;
			sqlProcessor.executeDBUpdate(sql, obj);
			
			//remove any billing modifier that may have been set to those line items
			sql = "UPDATE ClaimsDetail SET modifier1='' WHERE fkClaim=? AND " +
				"(claimType='N' OR claimType='T' OR claimType='S')";
			obj = new Object[1];
			obj[0] = pkClaim;
			sqlProcessor.executeDBUpdate(sql, obj);
		   
		   sqlProcessor.commitTransaction();
		}
		catch(SQLException sqlE)
		{
			try
			{
				if(sqlProcessor != null) sqlProcessor.rollbackTransaction();
			}
			catch(SQLException sqlInnerE)
			{
				// do nothing here
			}
			throw sqlE;
		}
		finally
		{
			try
			{
			    if(sqlProcessor != null) sqlProcessor.closeConnection();
			}
			catch(SQLException e)
			{
				//do nothing here
			}
		}
	}

	
	/**
	 * True when any ResponsibleParties row exists for the patient. A read error yields false
	 * rather than an exception, which makes the guards in SetB and CreatePClaim fail.
	 */
	public boolean hasResponsibleParty(long pkPatient)
	{
		boolean hasResponsible = false;
		String sql = "";
    	Object[] obj = null;
      SQLResults sqlResults = null;
      Facilities tempFacility = new Facilities();
      
    	sql = "SELECT lastName,firstName  FROM ResponsibleParties WHERE fkPatient=?";
    	obj = new Object[1];
    	obj[0] = new Long(pkPatient);
    	try
    	{
    		sqlResults = mm2DS.readData(sql, obj, ResponsibleParties.class.getName());
			if(sqlResults.hasResults())
			{
				hasResponsible = true;
			}
		}
		catch(SQLException ignore)
		{
			hasResponsible = false;
		}
    	
    	return hasResponsible;
		
	}
	
	/**
	 * Reads the full facility row and returns its pricing schedule's type. Throws when the
	 * facility is missing, and returns an empty string when the schedule key has no
	 * AvailableSchedules row.
	 */
	public String getPricingScheduleTypeByFacilityID(long pkFacility) throws SQLException
	{
		String scheduleType = "";
    	
    	String sql = "SELECT * FROM Facilities WHERE pkFacility=?";
        Object[] obj = new Object[1];
        obj[0] = new Long(pkFacility);
        SQLResults sqlResults = mm2DS.readData(sql, obj, Facilities.class.getName());
        Facilities facItem = (Facilities) sqlResults.getSingleResultRecord();
        if(facItem == null)
        {
        	throw new SQLException("Could not get pricing schedule using facility id: " + pkFacility);
        }
		scheduleType = getScheduleType(facItem.getPricingSchedule());
		
		return scheduleType;
	}
	
	/**
	 * Same result through getFacilityPricingScheduleID, which turns any read error into its own
	 * fixed message.
	 */
	public String getFacilityScheduleType(long pkFacility) throws SQLException
	{
		String scheduleType = "";
		long pricingSchedule = getFacilityPricingScheduleID(pkFacility);
		scheduleType = getScheduleType(pricingSchedule);
		return scheduleType;
	}
	
	/**
	 * Returns an empty string when no AvailableSchedules row matches; SQL errors propagate to the
	 * caller.
	 */
	public String getScheduleType(long scheduleID) throws SQLException
	{
		String scheduleType = "";;
    	
		AvailableSchedules psInfo = new AvailableSchedules();
		String sql = "SELECT * FROM AvailableSchedules WHERE pkAvailableSchedule=?";
		Object[] obj = new Object[1];
		obj[0] = new Long(scheduleID);
		SQLResults sqlResults = mm2StaticDS.readData(sql, obj, AvailableSchedules.class.getName());
		if(sqlResults.hasResults())
		{
			psInfo = (AvailableSchedules) sqlResults.getSingleResultRecord();
			scheduleType = psInfo.getScheduleType();
		}
		
		return scheduleType;
	}
	
	/**
	 * Returns the first matching row's description. A missing modifier or a read error both yield
	 * the fixed fallback text.
	 */
	public String getModifierDescription(String modifier)
	{
		String description = "No modifier description available";
		String sql = "";
		Object[] obj = null;
		SQLResults sqlResults = null;
		
		try
		{
			sql = "SELECT * FROM BillingModifiers WHERE pkBillingModifier=?";
			obj = new Object[1];
			obj[0] = modifier;
			sqlResults = mm2StaticDS.readData(sql, obj, BillingModifiers.class.getName());
			if(sqlResults.hasResults())
			{
				obj = sqlResults.array();
				BillingModifiers bm = (BillingModifiers) obj[0];
				description = bm.getDescription();
			}
		}
		catch(SQLException sqlE)
		{
			//do nothing
		}
		return description;
	}
	
	/**
	 * Looks up a transportation row (chargeType T) by year, schedule, code and billing modifier.
	 * Returns an empty string on no match or on any read error.
	 */
	public String getTransportationDescription(int scheduleYear, long fkAvailableSchedule, String code, String modifier)
	{
		String description = "";
		Object[] obj = new Object[4];	
		obj[0] = new Integer(scheduleYear);
		obj[1] = new Long(fkAvailableSchedule);
		obj[2] = code;
		obj[3] = modifier;
		String sql = "SELECT description FROM TransportationSetupCharges WHERE chargeType='T' AND scheduleYear=? AND fkAvailableSchedule=? AND code=? AND billingmodifier=?";
		TransportationSetupCharges transportationSetupCharges = null;
		
		try
		{
			SQLResults sqlResults = mm2StaticDS.readData(sql, obj, TransportationSetupCharges.class.getName());
			transportationSetupCharges = (TransportationSetupCharges) sqlResults.getSingleResultRecord();
			if(transportationSetupCharges == null)
			{
				description = "";
			}
			else
			{
			   description = transportationSetupCharges.getDescription();
			}
		}
		catch(SQLException sqlE)
		{
		    //do nothing here
		    description = "";
		}
		
		return description;
	}
	
	/**
	 * Setup rows (chargeType S) are keyed by quantity instead of billing modifier; otherwise the
	 * behavior is the same as the transportation lookup.
	 */
	public String getSetupDescription(int scheduleYear, long fkAvailableSchedule, String code, int units)
	{
		String description = "";
		Object[] obj = new Object[4];
		obj[0] = new Integer(scheduleYear);
		obj[1] = new Long(fkAvailableSchedule);
		obj[2] = code;
		obj[3] = new Integer(units);
		String sql = "SELECT description FROM TransportationSetupCharges WHERE chargeType='S' AND scheduleYear=? AND fkAvailableSchedule=? AND code=? AND quantity=?";
		TransportationSetupCharges transportationSetupCharges = null;
		
		try
		{
			SQLResults sqlResults = mm2StaticDS.readData(sql, obj, TransportationSetupCharges.class.getName());
			transportationSetupCharges = (TransportationSetupCharges) sqlResults.getSingleResultRecord();
			if(transportationSetupCharges == null)
			{
				description = "";
			}
			else
			{
			    description = transportationSetupCharges.getDescription();
			}
		}
		catch(SQLException sqlE)
		{
		    //do nothing here
			description = "";
		}
		
		return description;
	}
	
	/**
	 * Special charges are keyed only by year, code and modifier, with no schedule. Returns an
	 * empty string on no match or error.
	 */
	public String getSpecialDescription(int scheduleYear, String code, String modifier)
	{
		String description = "";
		Object[] obj = new Object[3];
		obj[0] = new Integer(scheduleYear);
		obj[1] = code;
		obj[2] = modifier;
		String sql = "SELECT description FROM SpecialCharges WHERE scheduleYear=? AND code=? AND billingmodifier=?";
		SpecialCharges specialCharges = null;
		
		try
		{
			SQLResults sqlResults = mm2StaticDS.readData(sql, obj, SpecialCharges.class.getName());
			specialCharges = (SpecialCharges) sqlResults.getSingleResultRecord();
			if(specialCharges == null)
			{
				description = "";
			}
			else
			{
			    description = specialCharges.getDescription();
			}
		}
		catch(SQLException sqlE)
		{
		    //do nothing here
			description = "";
		}
		
		return description;
	}
	
	/**
	 * Maps a date to a pricing year: the date's own year when schedules exist for it, else
	 * defaultScheduleYear; a null date means the current time. For example, with rows only for
	 * years Y-1 and Y, a date in Y+1 gets Y, and so does a date in Y-2, because the fallback is
	 * the largest loaded year, not the nearest.
	 */
	public int getClaimScheduleYear(DateTime dt)
	{
		
		if(dt == null)
		{
			dt = new DateTime();
		}
		
		int scheduleYear = dt.getYear();
		
		// The int autoboxes to Integer, which matches the Integer keys stored by
		// readScheduleYearDefault.
		boolean hasYear = scheduleYears.containsKey(scheduleYear);
		
		if(hasYear)
		{
			return scheduleYear;
		}
		
		return defaultScheduleYear;
	}
	
	/**
	 * Returns the CPT description in lower case, or an empty string when the code is missing or
	 * the read fails.
	 */
	public String getNormalDescp(String code)
	{
		String descp = "";   //no description available
		String sql = "";
	
		try
		{
			Object[] obj = null;
			SQLResults sqlResults = null;
			CPTCodes codes = null;
		
			obj = new Object[1];
			obj[0] = code;
			sql = "SELECT description FROM CPTCodes WHERE pkCPTCode=?";
			sqlResults = mm2StaticDS.readData(sql, obj, CPTCodes.class.getName());
			if(sqlResults.hasResults())
			{
				obj = sqlResults.array();
				codes = (CPTCodes) obj[0];
				descp = codes.getDescription();
			}
		}
		catch(SQLException sqlE)
		{
			descp = "";
		}
	
		return descp.toLowerCase();
	}
	
	/**
	 * True only when the patient has a primary plan whose payer schedule is not -1; read errors
	 * give false. It reads through PatientInsPlans built with its no-argument constructor, whereas
	 * getPatientPrimaryPayerPricingScheduleID passes mm2DS.
	 */
	public boolean hasPatientPrimaryPayerPricingScheduleID(long pkPatient)
	{
		long pricingSchedule = -1;
		
		try
		{
  		  PatientInsPlans patientInsPlans = new PatientInsPlans();
  		  patientInsPlans.buildPatientInsPlans(pkPatient);
  		  
  		  if(!patientInsPlans.hasPrimaryPlan())
  		  {
  		  	return false;
  		  }
		  
		  InsPlanWithState insPlanWithState = patientInsPlans.getPrimaryPlan();
                    
           Payers payer = insPlanWithState.getPlanPayer();
  		   pricingSchedule = payer.getPricingSchedule();
  		}
  		catch(SQLException sqlE)
  		{
  			pricingSchedule = -1;
  		}
  		
  		return (pricingSchedule != -1);
	}
	
	/**
	 * Same test against the plans built from the claim key, read through the caller's processor.
	 */
	public boolean hasClaimPrimaryPayerPricingScheduleID(long pkClaim, SQLProcessor sqlProcessor)
	{
		long pricingSchedule = -1;
		
		try
		{
  		  ClaimInsPlans claimInsPlans = new ClaimInsPlans();
  		  claimInsPlans.buildPatientInsPlans(pkClaim, sqlProcessor);
  		  if(!claimInsPlans.hasPrimaryPlan())
  		  {
  		  	return false;
  		  }
		  
		  InsPlanWithState insPlanWithState = claimInsPlans.getPrimaryPlan();
                    
           Payers payer = insPlanWithState.getPlanPayer();
  		   pricingSchedule = payer.getPricingSchedule();
  		}
  		catch(SQLException sqlE)
  		{
  			pricingSchedule = -1;
  		}
  		
  		return (pricingSchedule != -1);
	}
	
	/**
	 * Returns the key of the AvailableSchedules row flagged defaultSchedule='Y'.
	 */
	public long getDefaultSchedule() throws SQLException
	{
		long pricingSchedule = -1;
		
		String sql = "SELECT * FROM AvailableSchedules WHERE defaultSchedule='Y'";
		
		try
		{
			SQLResults sqlResults = mm2StaticDS.readData(sql, null, AvailableSchedules.class.getName());
			AvailableSchedules availSch = (AvailableSchedules) sqlResults.getSingleResultRecord();
			if(availSch == null)
			{
				throw new SQLException("No default schedule has been setup.  Please contact support.");
			}
			
			pricingSchedule = availSch.getPkAvailableSchedule();
		}
		catch(SQLException sqlE)
		{
			// The catch also receives the throw above, so a missing row and a read error surface
			// with the same message.
			throw new SQLException("No default schedule has been setup.  Please contact support.");
		}
		
		
		return pricingSchedule;
	}
	
	/**
	 * Returns the primary payer's schedule, or the default schedule when there is no primary plan
	 * or the payer's schedule is -1. Errors are rethrown as a new SQLException built from the old
	 * one's text.
	 */
	public long getPatientPrimaryPayerPricingScheduleID(long pkPatient) throws SQLException
    {
    	long pricingSchedule = -1;
    	
    	try {
  		  PatientInsPlans patientInsPlans = new PatientInsPlans(mm2DS);
  		  patientInsPlans.buildPatientInsPlans(pkPatient);
  		  if(patientInsPlans.hasPrimaryPlan())
  		  {
		     InsPlanWithState insPlanWithState = patientInsPlans.getPrimaryPlan();
                    
           Payers payer = insPlanWithState.getPlanPayer();
  		     pricingSchedule = payer.getPricingSchedule();
  		  }
  		//use the default pricing schedule only if no other rates have been specified.
  		if(pricingSchedule == -1)
  		{
  			pricingSchedule = getDefaultSchedule();
  		}
  		}
  		catch(SQLException sqlE)
  		{
  			throw new SQLException(sqlE.toString());
  		}
    	return pricingSchedule;
    }
	
	/**
	 * Claim-based twin of getPatientPrimaryPayerPricingScheduleID, reading through the caller's
	 * processor.
	 */
	public long getClaimPrimaryPayerPricingScheduleID(long pkClaim, SQLProcessor sqlProcessor) throws SQLException
	{
    	long pricingSchedule = -1;
    	try
    	{
  		  ClaimInsPlans claimInsPlans = new ClaimInsPlans();
  		  claimInsPlans.buildPatientInsPlans(pkClaim, sqlProcessor);
  		  if(claimInsPlans.hasPrimaryPlan())
  		  {
		     InsPlanWithState insPlanWithState = claimInsPlans.getPrimaryPlan();
           Payers payer = insPlanWithState.getPlanPayer();
  		     pricingSchedule = payer.getPricingSchedule();
  		  }
  		  //use the default pricing schedule only if no other rates have been specified.
  		  if(pricingSchedule == -1)
  		  {
  		     pricingSchedule = getDefaultSchedule();
  		  }
  		}
  		catch(SQLException sqlE)
  		{
  			throw new SQLException(sqlE.toString());
  		}
    	return pricingSchedule;
	}

    /**
     * Selects only the pricingSchedule column. A missing facility and any read error both throw
     * the same fixed message.
     */
    public long getFacilityPricingScheduleID(long pkFacility) throws SQLException
    {
    	long pricingSchedule = -1;
    	String sql = "";
    	Object[] obj = null;
      SQLResults sqlResults = null;
      Facilities tempFacility;
      
    	try
    	{
    		tempFacility = new Facilities();
    		sql = "SELECT pricingSchedule FROM Facilities WHERE pkFacility=?";
    		obj = new Object[1];
    		obj[0] = new Long(pkFacility);
			sqlResults = mm2DS.readData(sql, obj, Facilities.class.getName());
			tempFacility = (Facilities) sqlResults.getSingleResultRecord();
			if(tempFacility == null)
			{
				throw new SQLException("No valid facility pricing schedule.<br><br>Please check with the provider.");
			}
			
			pricingSchedule = tempFacility.getPricingSchedule();
		}
		catch(SQLException sqlE)
		{
			throw new SQLException("No valid facility pricing schedule.<br><br>Please check with the provider.");
		}
    	
		return pricingSchedule;
    }
    
    /**
     * Parses the provider's radiology info XML and returns its billing modifier. Returns an empty
     * string when the provider is missing or parsing fails; read errors propagate.
     */
    public String getRadiologyGroupBillingModifier(long pkRadiologyGroup) throws SQLException
    {
    	String defaultModifier = "";
    	
    	String sql = "SELECT * FROM Providers WHERE pkProvider=?";
        Object[] obj = new Object[1];
        obj[0] = new Long(pkRadiologyGroup);
        SQLResults sqlResults = mm2DS.readData(sql, obj, Providers.class.getName());
        Providers provider = (Providers) sqlResults.getSingleResultRecord();
        if(provider != null)
        {
        	String radiologyInfo = provider.getRadiologyInfo();
        	try
        	{
               RadiologyCompanyInfo rci = new RadiologyCompanyInfo();
               rci.restoreFromXML(radiologyInfo);
               defaultModifier = rci.getBillingModifier();
            }
            catch (Exception e)
            {
			   //do nothing here
            }
        }
		
		return defaultModifier;
    }

	/**
	 * True when the code appears in IDTFPayerCodes. Runs on the caller's processor so it shares
	 * that transaction.
	 */
	public boolean isIDTFCode(String cptCode, SQLProcessor sqlProcessor) throws SQLException
	{
		boolean isIDTF = false;
		String sql = "Select IDTFPayerCodes.pkIDTFPayerCode from IDTFPayerCodes where IDTFPayerCodes.idtfCPTCode=?";
		Object[] obj = null;
		obj = new Object[1];
		obj[0] = cptCode;
		
		SQLResults sqlResults = sqlProcessor.executeQuery(sql, obj, IDTFPayerCodes.class.getName());
		if (sqlResults.hasResults())
		{
			isIDTF = true;
		}
		
		return isIDTF;
	}
	
	/**
	 * Delegates the EKG test to OrderRulesCategory; setLineItemDiscount checks it only after the
	 * IDTF test.
	 */
	private boolean isEKGCode(String code)
	{
		OrderRulesCategory or = new OrderRulesCategory();
		return or.isEKG(code);
	}
	
	//*********************************************************************************************
	//	Private methods
	//*********************************************************************************************
	//start claim
	private Claims getClaim(long pkClaim) throws SQLException
	{
      Claims tempClaim = new Claims();
      String sql = "SELECT * FROM Claims WHERE pkClaim=?";
		Object[] obj = new Object[1];
		obj[0] = new Long(pkClaim);
		// Reads through mm2DS, outside any transaction opened later by the caller.
		SQLResults sqlResults = mm2DS.readData(sql, obj, Claims.class.getName());
		tempClaim = (Claims) sqlResults.getSingleResultRecord();
		if(tempClaim == null)
		{
			throw new SQLException("Claim information not found for claim number: " + pkClaim + ".<br><br>Please check with the provider.");
		}
		
		return tempClaim;
	}
	
	private Exams getExam(long pkExam) throws SQLException
	{
		Exams tempExam = new Exams();
		String sql = "SELECT * FROM Exams WHERE pkExam=?";
		Object[] obj = new Object[1];
		obj[0] = new Long(pkExam);
		// Same pattern as getClaim, applied to the exam row.
		SQLResults sqlResults = mm2DS.readData(sql, obj, Exams.class.getName());
		tempExam = (Exams) sqlResults.getSingleResultRecord();
		if(tempExam == null)
		{
			throw new SQLException("Exam information not found for exam id: " + pkExam + ".<br><br>Please check with the provider.");
		}
		
		return tempExam;
	}
	
	/**
	 * Creates a new type P claim for the same exam and moves every line with insurance modifier 26
	 * onto it. It then prices, totals, records plans and sets flags on the new claim, all inside
	 * the caller's transaction, and returns the new key. Pricing uses the patient's payer
	 * schedule, not the facility's.
	 */
	private long CreatePClaim(Claims claimForm, Exams tempExam, SQLProcessor sqlProcessor) throws SQLException
	{
	   Object[] obj = null;
	   String sql = "";
	   SQLResults sqlResults = null;
	   long pricingSchedule = -1;
	   long pkPatient = tempExam.getFkPatient();
	   long ret = -1;
	   // The same guard as SetB, thrown as SQLException so the caller's catch rolls back.
	   if(!hasPatientPrimaryPayerPricingScheduleID(pkPatient) && !hasResponsibleParty(pkPatient))
	   {
	   	throw new SQLException("Cannot create professional claim because this patient has no primary insurance or responsible party, or this patient's insurance company has not been assigned a rate schedule. <br><br>Please enter the insurance and responsible party information.");
	   }
	   pricingSchedule = getPatientPrimaryPayerPricingScheduleID(pkPatient);
	        
	   // Thirty columns, matching the thirty placeholders and obj indexes 0 to 29; a column change
	   // must update all three together.
	   String CLAIM_FIELDS_I = "pkClaim,fkExam,claimAmount,patientAmoutPaid,placeOfServiceCode,submissionCode,signatureOnFile,acceptAssigmentCode,assignmentAuthorized,"
	                           + "releaseInfoCode,signatureSourceCode,onsetDate,initialDate,serviceExceptionCode,"
	                           + "diagCode1,diagCode2,diagCode3,diagCode4,diagCode5,diagCode6,diagCode7,diagCode8,"
	                           + "mcResubmitCode,mcOrigRefNum,priorAuthorizationRef,priorAuthorization,lastSubmissionDate,admissionDate,serviceDate,diagCodeType";
	   String SQL_CLAIM_INSERT = "INSERT INTO Claims ("+CLAIM_FIELDS_I+")"
										+ "VALUES(?,?,?,?,?,?,?,?,?,?,"
										+ "?,?,?,?,?,?,?,?,?,?,"
										+ "?,?,?,?,?,?,?,?,?,?)";

		// Gets a Claims identity value from GET_IDENTITY and inserts it explicitly as pkClaim, so
		// the key is known before the lines are repointed.
		sql = "SELECT GET_IDENTITY('Claims') AS pkClaim";
		sqlResults = sqlProcessor.executeQuery(sql, Claims.class.getName());
		Claims newClaim = (Claims) sqlResults.getSingleResultRecord();
		if(newClaim == null)
		{
			throw new SQLException("Problem creating professional/split claim for claim id: " + claimForm.getPkClaim());
		}
		
		ret = newClaim.getPkClaim();
		
		// A non-empty place-of-service code on a 26 line replaces the source claim's code on the
		// new claim header.
		String pos26Claim = FindPOS26Claim(claimForm.getPkClaim(),sqlProcessor);
	
		obj = new Object[30];
		obj[0] = newClaim.getPkClaim(); 								//pkClaim
		obj[1] = claimForm.getFkExam(); 								//fkExam
		// The amounts start at zero; updateClaimTotals sets claimAmount after the lines move.
		obj[2] = new BigDecimal(0.0);								//claimAmount
		obj[3] = new BigDecimal(0.0);								//patientAmoutPaid
		if(GeneralUtils.nullOrEmpty(pos26Claim))
		  obj[4] = claimForm.getPlaceOfServiceCode();			//placeOfServiceCode
		else
		  obj[4] = pos26Claim;
		obj[5] = claimForm.getSubmissionCode();					//submissionCode
		obj[6] = claimForm.getSignatureOnFile();					//signatureOnFile
		obj[7] = claimForm.getAcceptAssigmentCode();				//assignMed
		obj[8] = claimForm.getAssignmentAuthorized();			//assignMed
		obj[9] = claimForm.getReleaseInfoCode();					//releaseInfoMed
		obj[10] = claimForm.getSignatureSourceCode();			//signSourceMed
		if(claimForm.getOnsetDate() == null)
		{
			obj[11] = new SQLNullPlaceHolder(Types.DATE);			//illnessDateMed
		}
		else
		{
			obj[11] = claimForm.getOnsetDate().getJDBCDate();			//illnessDateMed
		}
		if(claimForm.getInitialDate() == null)
		{
			obj[12] = new SQLNullPlaceHolder(Types.DATE);			//lastSeenDateMed
		}
		else
		{
			obj[12] = claimForm.getInitialDate().getJDBCDate();			//lastSeenDateMed
		}
		obj[13] = claimForm.getServiceExceptionCode();	//illnessIndicatorMed
		obj[14] = claimForm.getDiagCode1();					//diagCode1Med
		obj[15] = claimForm.getDiagCode2();					//diagCode2Med
		obj[16] = claimForm.getDiagCode3();					//diagCode3Med
		obj[17] = claimForm.getDiagCode4();					//diagCode4Med
		obj[18] = claimForm.getDiagCode5();					//diagCode5Med
		obj[19] = claimForm.getDiagCode6();				//diagCode6Med
		obj[20] = claimForm.getDiagCode7();				//diagCode7Med
		obj[21] = claimForm.getDiagCode8();				//diagCode8Med
		if(GeneralUtils.nullOrEmpty(claimForm.getMcResubmitCode()))
		{
			obj[22] = new SQLNullPlaceHolder(Types.CHAR);	//mcResubmitCode
		}
		else
		{
			obj[22] = claimForm.getMcResubmitCode();		//mcResubmitCode
		}
		
		if(GeneralUtils.nullOrEmpty(claimForm.getMcOrigRefNum()))
		{
			obj[23] = new SQLNullPlaceHolder(Types.CHAR);	//mcOrigRefNum
		}
		else
		{
			obj[23] = claimForm.getMcOrigRefNum();			//mcOrigRefNum
		}
		
		if(GeneralUtils.nullOrEmpty(claimForm.getPriorAuthorizationRef()))
		{
			obj[24] = new SQLNullPlaceHolder(Types.CHAR);	//priorAuthorizationRef
		}
		else
		{
			obj[24] = claimForm.getPriorAuthorizationRef();	//priorAuthorizationRef
		}
		
		if(GeneralUtils.nullOrEmpty(claimForm.getPriorAuthorization()))
		{
			obj[25] = new SQLNullPlaceHolder(Types.CHAR);	//priorAuthorization
		}
		else
		{
			obj[25] = claimForm.getPriorAuthorization();			//priorAuthorization
		}
		
		// Requires the source claim to carry lastSubmissionDate and serviceDate.
		obj[26] = claimForm.getLastSubmissionDate().getJDBCDate();					//lastSubmissionDate
		
		if(claimForm.getAdmissionDate() == null)
		{
		   obj[27] = new SQLNullPlaceHolder(Types.DATE);	//admissionDate
		}
		else
		{
		   obj[27] = claimForm.getAdmissionDate().getJDBCDate();	//admissionDate
		}
		
		obj[28] = claimForm.getServiceDate().getJDBCDate();			//serviceDate
		obj[29] = claimForm.getDiagCodeType();						    //diagCodeType
		sqlProcessor.executeDBUpdate(SQL_CLAIM_INSERT, obj);

		//Ins:  billing modifier
		sql = "UPDATE ClaimsDetail SET fkClaim=?, modifier1=billingModifierIns WHERE fkClaim=? AND " +
			"(billingModifierIns='26')";
		// When a line's place-of-service code was lifted to the header, it is cleared on the moved
		// lines.
		if(!GeneralUtils.nullOrEmpty(pos26Claim))
		{
			sql = "UPDATE ClaimsDetail SET fkClaim=?, modifier1=billingModifierIns, placeOfServiceCode='' WHERE fkClaim=? AND " +
			      "(billingModifierIns='26')";
		}
		// Repoints every 26 line to the new claim and applies its insurance modifier in one
		// statement.
		obj = new Object[2];
		obj[0] = newClaim.getPkClaim();
		obj[1] = claimForm.getPkClaim();
		sqlProcessor.executeDBUpdate(sql, obj);
			
		// From here on the new claim follows the same steps as SetB with type P: no discounts, and
		// the patient's plan keys are stored.
		updateItemCharges(newClaim.getPkClaim(), pricingSchedule, tempExam, sqlProcessor);
		updateClaimTotals(newClaim.getPkClaim(), "P", sqlProcessor);
		updateClaimPayers(newClaim.getPkClaim(), "P", pkPatient, sqlProcessor);
		updateClaimProgress("P", newClaim.getPkClaim(), sqlProcessor);
		
		return ret;
	}
	
	/**
	 * Returns the first non-empty place-of-service code on the claim's 26 lines, or an empty
	 * string. The query has no ORDER BY, so the row taken first follows the database's return
	 * order.
	 */
	private String FindPOS26Claim(long pkClaim, SQLProcessor sqlProcessor) throws SQLException
	{
		String retPOS = "";
		SQLResults sqlResults = null;
		Iterator iterator = null;
		ClaimsDetail claimDetail = null;
		String sql = "SELECT * FROM ClaimsDetail WHERE fkClaim=? AND " +
			          "(billingModifierIns='26') AND (placeOfServiceCode <> '')";
		Object[] obj = new Object[1];
		obj[0] = pkClaim;
		sqlResults = sqlProcessor.executeQuery(sql, obj, ClaimsDetail.class.getName());
		iterator = sqlResults.iterator();
		if(iterator.hasNext())
		{
			//this is unique, so find the first one
			claimDetail = (ClaimsDetail)iterator.next();
			retPOS = claimDetail.getPlaceOfServiceCode();
		}
		
		return retPOS;
	}
	
	/**
	 * Reprices each N, T and S line on the given schedule for that line's own service year, and
	 * writes itemCharge formatted to two places. T lines are looked up by the exam's patients-seen
	 * count, S lines by unit quantity, and N lines by modifier1. A lookup that returns no
	 * procedure code throws, which rolls back the caller's transaction.
	 */
	private void updateItemCharges(long pkClaim, long pricingSchedule, Exams tempExam, SQLProcessor sqlProcessor) throws SQLException
	{   
	    Object[] obj = null;
	    String sql = "";
	    SQLResults sqlResults = null;
	    Iterator iterator = null;
	    ClaimsDetail claimDetail = null;
	    PriceFinder ff = new PriceFinder();
	        
	    sql = "SELECT * FROM ClaimsDetail WHERE fkClaim=? AND " +
	          "(claimType='N' OR claimType='T' OR claimType='S')";
	    obj = new Object[1];
	    obj[0] = pkClaim;
	    sqlResults = sqlProcessor.executeQuery(sql, obj, ClaimsDetail.class.getName());
	    iterator = sqlResults.iterator();
	    while(iterator.hasNext())
	    {
	        claimDetail = (ClaimsDetail)iterator.next();
	        
	        // Each line picks its own year, so lines on one claim can be priced from different
	        // years' rows.
	        int scheduleYear = getClaimScheduleYear(claimDetail.getServiceDateFrom());
	        if(claimDetail.getClaimType().equalsIgnoreCase("T"))
	        {
	        	// ff is replaced by the object each lookup returns; its procedure code is checked
	        	// below to detect a miss.
	        	ff = ff.getTransSetupFee(scheduleYear, pricingSchedule, claimDetail.getProcedureCode(), tempExam.getNumPatientSeen());
	        }
	        else if(claimDetail.getClaimType().equalsIgnoreCase("S"))
	        {
	        	ff = ff.getTransSetupFee(scheduleYear, pricingSchedule, claimDetail.getProcedureCode(), claimDetail.getUnitQuantity());
	        }
	        else
	        {
	            ff = ff.getFee(scheduleYear, pricingSchedule, claimDetail.getProcedureCode(), claimDetail.getModifier1());
	        }
	        
	        if(GeneralUtils.nullOrEmpty(ff.getProcedureCode()))
	        {
	            throw new SQLException("Could not find code " + claimDetail.getProcedureCode() + " in the fee schedule.<br><br>Please contact support.");
	        }
	        
	        BigDecimal fee = ff.getItemCharge();
	        
	        // T and N fees are multiplied by unit quantity, while S fees are not, because their
	        // quantity was passed to the lookup. For example, a fee of 12.50 with 3 units gives
	        // 37.50 on a T or N line but stays 12.50 on an S line.
	        if(claimDetail.getClaimType().equalsIgnoreCase("T") || claimDetail.getClaimType().equalsIgnoreCase("N"))
	        {
	        	BigDecimal units = new BigDecimal(claimDetail.getUnitQuantity());
	            fee = fee.multiply(units);
	        }
	         
	        BigDecimal fFee = GeneralUtils.format(fee, 2);
	        // Only itemCharge changes here; discounts are set later by updateClaimTotals for A and
	        // C.
	        sql = "UPDATE ClaimsDetail SET itemCharge=? WHERE pkClaimDetail=?";
	        obj = new Object[2];
	        obj[0] = fFee;
	        obj[1] = new Long(claimDetail.getPkClaimDetail());
	        sqlProcessor.executeDBUpdate(sql, obj);
	    }
	}
	
	/**
	 * Sums itemCharge over every line of the claim, including X lines that updateItemCharges does
	 * not reprice. For A and C it also computes, stores and sums each line's discount. Writes
	 * claimAmount and discountAmount and returns the claim amount.
	 */
	private BigDecimal updateClaimTotals(long pkClaim, String selection, SQLProcessor sqlProcessor) throws SQLException
	{
		Object[] obj = null;
		String sql = "";
		SQLResults sqlResults = null;
		
		sql = "SELECT * FROM ClaimsDetail WHERE fkClaim=?";
		obj = new Object[1];
		obj[0] = new Long(pkClaim);
		sqlResults = sqlProcessor.executeQuery(sql, obj, ClaimsDetail.class.getName());
		Iterator iterator = sqlResults.iterator();
		ClaimsDetail claimDetail = null;
		
		BigDecimal claimAmount = new BigDecimal(0.0);
		BigDecimal totalDiscountAmount = new BigDecimal(0.0);
		
		while(iterator.hasNext())
		{
			claimDetail = (ClaimsDetail)iterator.next();
			// Every line needs a non-null itemCharge, since BigDecimal.add rejects null.
			claimAmount = claimAmount.add(claimDetail.getItemCharge());
			if(selection.equalsIgnoreCase("A") || selection.equalsIgnoreCase("C"))
			{
				//this only applies to A and C schedules
				//Professional claims would need to have the modifier set before this step 
				//for the correct discount percentage to be retrieved.
				//finds line items discount amount
				totalDiscountAmount = totalDiscountAmount.add(setLineItemDiscount(claimDetail, true, sqlProcessor));
			}
		}
		// For example, two N x-ray lines of 100.00 and 50.00 at a 10 percent x-ray discount store
		// claimAmount 150.00 and discountAmount 15.00.
		claimAmount = GeneralUtils.format(claimAmount, 2);
		totalDiscountAmount = GeneralUtils.format(totalDiscountAmount, 2);
		sql = "UPDATE Claims SET claimAmount=?, discountAmount=? WHERE pkClaim=?";
		obj = new Object[3];
		obj[0] = claimAmount;
		obj[1] = totalDiscountAmount;
		obj[2] = pkClaim;
		sqlProcessor.executeDBUpdate(sql, obj);
		return claimAmount;
	}
	
	
	/**
	 * Computes one line's discount without writing it, in a short transaction of its own. Returns
	 * zero when the line type has no discount column.
	 */
	public BigDecimal getLineItemDiscount(ClaimsDetail claimDetail) throws SQLException
	{
		BigDecimal lineDiscountAmount = new BigDecimal(0.0);
		Object[] obj = null;
		
		SQLProcessor sqlProcessor = new SQLProcessor();
		try
		{
			sqlProcessor.openConnection(mm2DS);
			sqlProcessor.startTransaction();
		
	    	lineDiscountAmount = setLineItemDiscount(claimDetail, false, sqlProcessor);
	    	sqlProcessor.commitTransaction();
		}
		catch(SQLException sqlE)
		{
			try
			{
			     sqlProcessor.rollbackTransaction();
			}
			catch(SQLException sqlInnerE)
			{
			 	//do nothing here
			}
			throw sqlE;
		}
	    finally
		{
		    try
		    {
		        if(sqlProcessor != null) sqlProcessor.closeConnection();
		    }
		    catch(SQLException sqlInnerE)
		    {
			   //do nothing here
		    }
		}
	    
	    return lineDiscountAmount;
	}
	
	/**
	 * Picks the facility discount percent by line type. N lines use the IDTF percent, else EKG,
	 * else x-ray; T uses transport, S setup and X special; any other type uses 0. The amount is
	 * itemCharge times percent over 100, formatted to two places. The percent and amount are
	 * written to the line only when updateDetail is true.
	 */
	private BigDecimal setLineItemDiscount(ClaimsDetail claimDetail, boolean updateDetail, SQLProcessor sqlProcessor) throws SQLException
	{
		BigDecimal lineDiscountAmount = new BigDecimal(0.0);
		BigDecimal lineDiscountPct = new BigDecimal(0.0);
		Facilities tempFacility = new Facilities();
		//get the facility object
		String sql = "SELECT idtfDiscountPct,xrayDiscountPct,ekgDiscountPct,transDiscountPct,setupDiscountPct,specialDiscountPct FROM Claims,Exams,Facilities WHERE pkClaim=? AND fkExam=pkExam AND fkFacility=pkFacility";
		Object[] obj = new Object[1];
		obj[0] = claimDetail.getFkClaim();
		// Follows the line's claim to its exam and then its facility to read the six percentages.
		SQLResults sqlResults = sqlProcessor.executeQuery(sql, obj, Facilities.class.getName());
		tempFacility = (Facilities)sqlResults.getSingleResultRecord();
		//how much line discount do we have?
		if(claimDetail.getClaimType().equals("N"))
        {
			//discount percentage differs based on which kind of procedure code
			if(isIDTFCode(claimDetail.getProcedureCode(), sqlProcessor))
			{
				lineDiscountPct = tempFacility.getIdtfDiscountPct();
			}
			else if(isEKGCode(claimDetail.getProcedureCode()))
			{
				lineDiscountPct = tempFacility.getEkgDiscountPct();
			}
			else
			{
				lineDiscountPct = tempFacility.getXrayDiscountPct();
			}
        }
        else if(claimDetail.getClaimType().equals("T"))
        {
        	lineDiscountPct = tempFacility.getTransDiscountPct();
        }
        else if(claimDetail.getClaimType().equals("S"))
        {
        	lineDiscountPct = tempFacility.getSetupDiscountPct();
        }
        else if(claimDetail.getClaimType().equals("X"))
        {
        	lineDiscountPct = tempFacility.getSpecialDiscountPct();
        }
		
		//find the dollar amount
		lineDiscountAmount = claimDetail.getItemCharge().multiply(lineDiscountPct);
		
		// Turns the percent into a fraction. divide without a scale is exact here because division
		// by 100 always terminates. For example, a charge of 80.00 at 12.5 percent gives 1000.000
		// / 100 = 10.00000, formatted to 10.00.
		BigDecimal lineFactor = new BigDecimal(100.0);
		lineDiscountAmount = lineDiscountAmount.divide(lineFactor);
		lineDiscountAmount = GeneralUtils.format(lineDiscountAmount, 2);
			
		//now update the line item only if specified do so.
		if(updateDetail)
		{
  		  // Stores both percent and amount so the line shows how its discount was reached.
  		  sql = "UPDATE ClaimsDetail SET ppsItemDiscountPct=?, ppsItemDiscountAmt=? WHERE pkClaimDetail=?";
  		  obj = new Object[3];
		  obj[0] = lineDiscountPct;
		  obj[1] = lineDiscountAmount;
		  obj[2] = claimDetail.getPkClaimDetail();
		  sqlProcessor.executeDBUpdate(sql, obj);
		}
			
		return lineDiscountAmount;
	}
	
	/**
	 * Sets itemCharge to 0.00 on every N, T and S line; X lines keep their charge.
	 */
	private void zeroItemCharges(long pkClaim, SQLProcessor sqlProcessor) throws SQLException
	{
	    Object[] obj = null;
	    String sql = "";
	    SQLResults sqlResults = null;
	    Iterator iterator = null;
	    ClaimsDetail claimDetail = null;

	    sql = "SELECT * FROM ClaimsDetail WHERE fkClaim=? AND " +
	          "(claimType='N' OR claimType='T' OR claimType='S')";
	    obj = new Object[1];
	    obj[0] = pkClaim;
	    sqlResults = sqlProcessor.executeQuery(sql, obj, ClaimsDetail.class.getName());
	    iterator = sqlResults.iterator();
	    while(iterator.hasNext())
	    {
	        claimDetail = (ClaimsDetail)iterator.next();
	        
	        BigDecimal fee = new BigDecimal(0.00);
	        BigDecimal fFee = GeneralUtils.format(fee, 2);
	        sql = "UPDATE ClaimsDetail SET itemCharge=? WHERE pkClaimDetail=?";
	        obj = new Object[2];
	        obj[0] = fFee;
	        obj[1] = new Long(claimDetail.getPkClaimDetail());
	        sqlProcessor.executeDBUpdate(sql, obj);
	    }
	}

	//sets everything to 0.00
	private void zeroClaimTotals(long pkClaim, SQLProcessor sqlProcessor) throws SQLException
	{
		Object[] obj = null;
	    String sql = "";
		BigDecimal claimAmount = new BigDecimal(0.0);
        BigDecimal discountAmount = new BigDecimal(0.0);
        BigDecimal patientAmoutPaid = new BigDecimal(0.0);
        
        claimAmount = GeneralUtils.format(claimAmount, 2);
        discountAmount = GeneralUtils.format(discountAmount, 2);
        patientAmoutPaid = GeneralUtils.format(patientAmoutPaid, 2);
        sql = "UPDATE Claims SET claimAmount=?, discountAmount=?, patientAmoutPaid=? WHERE pkClaim=?";
        obj = new Object[4];
        obj[0] = claimAmount;
        obj[1] = discountAmount;
        obj[2] = discountAmount;
        obj[3] = new Long(pkClaim);
        sqlProcessor.executeDBUpdate(sql, obj);
	}
	
	/**
	 * Sets the type flag and progress B. In each Set method that calls it, this is the last update
	 * before commit.
	 */
	private void updateClaimProgress(String claimTypeFlag, long pkClaim, SQLProcessor sqlProcessor) throws SQLException
	{
    	String sql = "UPDATE Claims SET claimTypeFlag=?, claimProgressFlag='B' WHERE pkClaim=?";
	   Object[] obj = new Object[2];
	   obj[0] = claimTypeFlag;
	   obj[1] = new Long(pkClaim);
	   sqlProcessor.executeDBUpdate(sql, obj);
	}
	
	/**
	 * For B and P, stores the patient's primary, secondary and ternary plan keys, with NULL for
	 * any that are missing. For any other selection, all three are cleared.
	 */
	private void updateClaimPayers(long pkClaim, String selection, long pkPatient, SQLProcessor sqlProcessor) throws SQLException
	{
		Object[] obj = new Object[4];
		String sql = "UPDATE Claims SET fkPrimaryPlan=?, fkSecondaryPlan=?, fkTernaryPlan=? WHERE pkClaim=?";
		if(!(selection.equalsIgnoreCase("B") || selection.equalsIgnoreCase("P")))
		{
			//no need to get payers if not going to be used
			obj[0] = new SQLNullPlaceHolder(Types.BIGINT);
			obj[1] = new SQLNullPlaceHolder(Types.BIGINT);
			obj[2] = new SQLNullPlaceHolder(Types.BIGINT);
		}
		else
		{
			// The plans are built with PatientInsPlans' own no-argument setup rather than the
			// caller's processor.
			PatientInsPlans patientInsPlans = new PatientInsPlans();
  		    patientInsPlans.buildPatientInsPlans(pkPatient);
  		
  		    long pPlan;
  		    if(patientInsPlans.hasPrimaryPlan())
  		    {
  		    	pPlan = patientInsPlans.getPrimaryPlan().getPlan().getPkInsurancePlan();
		        obj[0] = new Long(pPlan);
  		    }
  		    else
  		    {
  		    	obj[0] = new SQLNullPlaceHolder(Types.BIGINT);
  		    }
  		
  		    if(patientInsPlans.hasSecondaryPlan())
  		    {
  		    	pPlan = patientInsPlans.getSecondaryPlan().getPlan().getPkInsurancePlan();
		        obj[1] = new Long(pPlan);
  		    }
  		    else
  		    {
  		    	obj[1] = new SQLNullPlaceHolder(Types.BIGINT);
  		    }
  		
  		    if(patientInsPlans.hasTernaryPlan()) 
  		    {
  		    	pPlan = patientInsPlans.getTernaryPlan().getPlan().getPkInsurancePlan();
		        obj[2] = new Long(pPlan);
  		    }
  		    else
  		    {
  		    	obj[2] = new SQLNullPlaceHolder(Types.BIGINT);
  		    }
	    }
	    obj[3] = pkClaim;
        sqlProcessor.executeDBUpdate(sql, obj);
	}
	
	
	/**
	 * True when the DAO finds specialty lines for the claim in ClaimsDetail; SQL errors count as
	 * false. Requires mm2DS to be an MM2DataSource, because the cast throws ClassCastException
	 * otherwise and the SQLException catch does not handle it.
	 */
	private boolean hasSpecialtyCodes(long pkClaim)
	{
		boolean bResult = false;
		
		try
		{
			SQLResults sqlResults = ClaimsDetailDAO.getSpecialClaimDetails((MM2DataSource)mm2DS, pkClaim);
			if(sqlResults.hasResults())
			{
				bResult = true;
			}
		}
		catch(SQLException df)
		{
			//do nothing here
		}
		
		return bResult;
	}
	
	/**
	 * Same test against the ClaimsDetailSpecial holding rows, with the same cast requirement.
	 */
	private boolean hasSpecialtyHoldingCodes(long pkClaim)
	{
		boolean bResult = false;
		
		try
		{
			SQLResults sqlResults = ClaimsDetailDAO.getSpecialClaimDetailsHolding((MM2DataSource)mm2DS, pkClaim);
			if(sqlResults.hasResults())
			{
				bResult = true;
			}
		}
		catch(SQLException df)
		{
			//do nothing here
		}
		
		return bResult;
	}
	
	/**
	 * Loads each distinct schedule year into scheduleYears and returns the last one read, which is
	 * the largest given the ORDER BY. On error it keeps whatever was loaded and returns the last
	 * year read so far, or 0.
	 */
	private int readScheduleYearDefault()
	{
		int iYear = 0;
		String sql = "select DISTINCT scheduleyear from schedules order by scheduleyear";
		
		try
		{
			SQLResults sqlResults = mm2StaticDS.readData(sql, Schedules.class.getName());
			Iterator it = sqlResults.iterator();
			while(it.hasNext())
			{
				Schedules schedule = (Schedules) it.next();
				iYear = schedule.getScheduleYear();
				// The same Integer serves as key and value; only key presence is tested.
				Integer year = new Integer(iYear);
				scheduleYears.put(year,year);
			}
		}
		catch(SQLException sqlE)
		{
			// do nothing here
		}
		
		return iYear;
		
	}
	
	/**
	 * True when the claim has a line with insurance modifier 26 and PPS modifier NA, and none of
	 * its X lines matches a rad-read special charge for the year. Reads through mm2DS, outside any
	 * open transaction.
	 */
	public boolean canSplit26Claim(long pkClaim, int scheduleYear) throws SQLException
	{
		boolean retVal =  false;
		
		String sql = "SELECT * FROM ClaimsDetail WHERE fkClaim=? AND (billingModifierIns='26') AND (billingModifierPPS='NA')";
		Object[] obj = new Object[1];
		obj[0] = pkClaim;
		SQLResults sqlResults = mm2DS.readData(sql, obj, ClaimsDetail.class.getName());
		if(sqlResults.hasResults() && !hasSpecialRadReadCharges(pkClaim,scheduleYear))
		{
			retVal = true;
		}
		
		return retVal;
	}
	
	/**
	 * False when the claim has no X lines; otherwise true when at least one X line matches a
	 * rad-read charge.
	 */
	public boolean hasSpecialRadReadCharges(long pkClaim, int scheduleYear) throws SQLException
	{
		boolean retVal = false;
		
		String sql = "SELECT fkClaim,procedureCode,modifier1 from ClaimsDetail WHERE claimType='X' AND fkClaim=?";
		
        Object[] obj = new Object[1];
        obj[0] = pkClaim;
        SQLResults sqlResults = mm2DS.readData(sql,obj,ClaimsDetail.class.getName());
        if(sqlResults.hasResults())
        {
        	long count = checkSpecialCharges(sqlResults,scheduleYear);
        	if(count > 0)
        	   retVal = true;
        }
		return retVal;
	}
	
	/**
	 * Builds keys from each rad-read special charge of the year as lower-cased, trimmed code
	 * followed by modifier, then counts the claim lines whose key matches. For example, a charge
	 * with code 'AB1' and modifier 'X ' keys as 'ab1x', which a line with code 'ab1 ' and
	 * modifier1 'x' matches.
	 */
	private long checkSpecialCharges(SQLResults clmDtlResults,int scheduleYear) throws SQLException
	{
		long retVal = 0;
		String key;
		String descp;
		ClaimsDetail claimsDetail;
		SpecialCharges specialCharges;
		Iterator it;
		
		HashMap radReadCharges = new HashMap();
		String sqlSpecial = "SELECT * FROM SpecialCharges WHERE  radRead='Y' AND scheduleYear=?";
		Object[] obj = new Object[1];
		obj[0] = scheduleYear;
		SQLResults sqlResults = mm2StaticDS.readData(sqlSpecial, obj, SpecialCharges.class.getName());
		it = sqlResults.iterator();
		while(it.hasNext())
		{
			specialCharges = (SpecialCharges) it.next();
			key = specialCharges.getCode().toLowerCase().trim() + specialCharges.getBillingmodifier().toLowerCase().trim();
			radReadCharges.put(key,specialCharges.getDescription());
		}
		// check to see if matching
		it = clmDtlResults.iterator();
		while(it.hasNext())
		{
			claimsDetail = (ClaimsDetail)it.next();
			key = claimsDetail.getProcedureCode().trim().toLowerCase() + claimsDetail.getModifier1().trim().toLowerCase();
			descp = (String)radReadCharges.get(key);
			if(descp != null)
				retVal += 1;
		}

		return retVal;
	}
	
	//moves the claim's specialty procedures from ClaimsDetail into the ClaimsDetailSpecial holding table
	private void copyClmsDetail2ClmsDetailSpecial(Long pkClaim) throws SQLException
	{
		// The long argument autoboxes to Long. Specialty lines are found through the DAO, not a
		// query written here.
		SQLResults specialSqlResults = ClaimsDetailDAO.getSpecialClaimDetails((MM2DataSource)mm2DS,pkClaim);
		
		// When there is nothing to move, no connection or transaction is opened.
		if(!specialSqlResults.hasResults())
		{
			return;
		}
		
		SQLProcessor sqlProcessor = null;
		 
  	    try
		{
			sqlProcessor = new SQLProcessor();
			sqlProcessor.openConnection(mm2DS);
			sqlProcessor.startTransaction();
			// Clears the claim's existing holding rows first, so repeated moves replace the held
			// set rather than add to it.
			ClaimsDetailDAO.deleteSpecialtyCodesHolding(sqlProcessor, pkClaim);
			
			// Twenty-six columns matching the placeholders and obj indexes 0 to 25. pkClaimDetail
			// is not copied, so moved rows get new keys in the target table.
			String CLAIM_DETAIL_FIELDS_I = "fkClaim,serviceDateFrom,serviceDateTo,procedureCode,billingModifierIns,billingModifierPPS,modifier1,modifier2,modifier3,modifier4,"
            	                + "diagCodePtr1,diagCodePtr2,diagCodePtr3,diagCodePtr4,emergencyIndicator,"
            	                + "unitQuantity,itemCharge,ppsItemDiscountPct,ppsItemDiscountAmt,claimType,"
            	                + "placeOfServiceCode,nationalPin,psAmount,box24jNPI,box24jQual,box24jID";
    	    String SQL_CLAIM_DETAIL_HOLDING_INSERT = "INSERT INTO ClaimsDetailSpecial ("+CLAIM_DETAIL_FIELDS_I+") "
    	    									+ "VALUES (?,?,?,?,?,?,?,?,?,?,"
    	    									+ "?,?,?,?,?,"
            	        						+ "?,?,?,?,?,"
            	        						+ "?,?,?,?,?,?)";  
    	    
    	    Iterator itClmsDetail = specialSqlResults.iterator();
    	    ClaimsDetail claimsDetail = null;
    	    while(itClmsDetail.hasNext())
    	    {
    		    claimsDetail = (ClaimsDetail) itClmsDetail.next();
    	     	Object[] obj = new Object[26];
    		    obj[0] = claimsDetail.getFkClaim();
    		    // Both service dates must be present on every moved line.
    		    obj[1] = claimsDetail.getServiceDateFrom().getJDBCDate();
    		    obj[2] = claimsDetail.getServiceDateTo().getJDBCDate();
    		    obj[3] = claimsDetail.getProcedureCode();
    		    if(GeneralUtils.nullOrEmpty(claimsDetail.getBillingModifierIns()))
			   {
				   obj[4] = new SQLNullPlaceHolder(Types.CHAR);				//billingModifier
			   }
			   else
			   {
				   obj[4] = claimsDetail.getBillingModifierIns();			//billingModifier
			   }
    		    if(GeneralUtils.nullOrEmpty(claimsDetail.getBillingModifierPPS()))
			   {
				   obj[5] = new SQLNullPlaceHolder(Types.CHAR);				//billingModifier
			   }
			   else
			   {
				   obj[5] = claimsDetail.getBillingModifierPPS();			//billingModifier
			   }
			   obj[6] = claimsDetail.getModifier1();
			   if(GeneralUtils.nullOrEmpty(claimsDetail.getModifier2()))
			   {
				   obj[7] = new SQLNullPlaceHolder(Types.CHAR);			//modifier2
			   }
			   else
			   {
				   obj[7] = claimsDetail.getModifier2();
			   }
			   if(GeneralUtils.nullOrEmpty(claimsDetail.getModifier3()))
			   {
				   obj[8] = new SQLNullPlaceHolder(Types.CHAR);				//modifier3
			   }
			   else
			   {
				   obj[8] = claimsDetail.getModifier3();
			   }
			   if(GeneralUtils.nullOrEmpty(claimsDetail.getModifier4()))
			   {
				   obj[9] = new SQLNullPlaceHolder(Types.CHAR);				//modifier4
			   }
			   else
			   {
				   obj[9] = claimsDetail.getModifier4();
			   }
			   if(GeneralUtils.nullOrEmpty(claimsDetail.getDiagCodePtr1()))
			   {
				   // An empty first diagnosis pointer is stored as '1', while the other empty
				   // pointers become NULL.
				   obj[10] = "1";						//diagnoisisCode
			   }
			   else
			   {
				   obj[10] = claimsDetail.getDiagCodePtr1();						//diagnoisisCode
			   }
			   if(GeneralUtils.nullOrEmpty(claimsDetail.getDiagCodePtr2()))
			   {
				   obj[11] = new SQLNullPlaceHolder(Types.CHAR);			//diagCodePtr2
			   }
			   else
			   {
				   obj[11] = claimsDetail.getDiagCodePtr2();			//diagCodePtr2
			   }
			   if(GeneralUtils.nullOrEmpty(claimsDetail.getDiagCodePtr3()))
			   {
				   obj[12] = new SQLNullPlaceHolder(Types.CHAR);			//diagCodePtr3
			   }
			   else
			   {
				   obj[12] = claimsDetail.getDiagCodePtr3();			//diagCodePtr3
			   }
			   if(GeneralUtils.nullOrEmpty(claimsDetail.getDiagCodePtr4()))
			   {
				   obj[13] = new SQLNullPlaceHolder(Types.CHAR);			//diagCodePtr4
			   }
			   else
			   {
				   obj[13] = claimsDetail.getDiagCodePtr4();			//diagCodePtr4
			   }
                obj[14] = claimsDetail.getEmergencyIndicator();
                obj[15] = claimsDetail.getUnitQuantity();
                obj[16] = claimsDetail.getItemCharge();
                obj[17] = claimsDetail.getPpsItemDiscountPct();
			   obj[18] = claimsDetail.getPpsItemDiscountAmt();
			   obj[19] = claimsDetail.getClaimType();
			   obj[20] = claimsDetail.getPlaceOfServiceCode();
			   if(GeneralUtils.nullOrEmpty(claimsDetail.getNationalPin()))
			   {
				   obj[21] = new SQLNullPlaceHolder(Types.CHAR);			//nationalPin
			   }
			   else
			   {
				   obj[21] = claimsDetail.getNationalPin();			//nationalPin
			   }
			   obj[22] = claimsDetail.getPsAmount();
			   if(GeneralUtils.nullOrEmpty(claimsDetail.getBox24jNPI()))
			   {
			     obj[23] = new SQLNullPlaceHolder(Types.CHAR);		//box24j
			   }
			   else
			   {
				  obj[23] = claimsDetail.getBox24jNPI();		//box24j
			   }
			   if(GeneralUtils.nullOrEmpty(claimsDetail.getBox24jQual()))
			   {
				  obj[24] = new SQLNullPlaceHolder(Types.CHAR);		//box24j
			   }
			   else
			   {
			     obj[24] = claimsDetail.getBox24jQual();		//box24j
			   }
			   if(GeneralUtils.nullOrEmpty(claimsDetail.getBox24jID()))
			   {
		          obj[25] = new SQLNullPlaceHolder(Types.CHAR);		//box24j
			   }
			   else
   			   {
   			      obj[25] = claimsDetail.getBox24jID();		//box24j
   			   }
			   sqlProcessor.executeDBUpdate(SQL_CLAIM_DETAIL_HOLDING_INSERT, obj);
		 
    	    }
    	    
    	    //now delete the specialty procedures from ClaimsDetail
    	    
    	    ClaimsDetailDAO.deleteSpecialtyCodes(sqlProcessor, pkClaim);
    	    
    	    // The inserts and the delete commit together, so a line is never left in both tables
    	    // or in neither.
    	    sqlProcessor.commitTransaction();
    		
		}
		catch(SQLException sqlE)
		{
			try
			{
			   if(sqlProcessor != null) sqlProcessor.rollbackTransaction();
			}
			catch(SQLException sqlInnerE)
			{
				// do nothing here
			}
			throw sqlE;
		}
		finally
		{
			try
			{
			    if(sqlProcessor != null) sqlProcessor.closeConnection();
			}
			catch(SQLException sqlInnerE)
			{
    			// do nothing here
			}
		}
  	    
	}
	
	private void copyClmsDetailSpecial2ClmsDetail(Long pkClaim) throws SQLException
	{
		// Mirror of copyClmsDetail2ClmsDetailSpecial, moving held rows back into ClaimsDetail.
		SQLResults specialHoldingSqlResults =  ClaimsDetailDAO.getSpecialClaimDetailsHolding((MM2DataSource)mm2DS,pkClaim);
		
		if(!specialHoldingSqlResults.hasResults())
		{
			return;
		}
		
		SQLProcessor sqlProcessor = null;
		 
  	    try
		{
			sqlProcessor = new SQLProcessor();
			sqlProcessor.openConnection(mm2DS);
			sqlProcessor.startTransaction();
			// Deletes the specialty lines currently in ClaimsDetail before inserting the held
			// ones, so the held copy replaces them.
			ClaimsDetailDAO.deleteSpecialtyCodes(sqlProcessor, pkClaim);
			String CLAIM_DETAIL_FIELDS_I = "fkClaim,serviceDateFrom,serviceDateTo,procedureCode,billingModifierIns,billingModifierPPS,modifier1,modifier2,modifier3,modifier4,"
            	                + "diagCodePtr1,diagCodePtr2,diagCodePtr3,diagCodePtr4,emergencyIndicator,"
            	                + "unitQuantity,itemCharge,ppsItemDiscountPct,ppsItemDiscountAmt,claimType,"
            	                + "placeOfServiceCode,nationalPin,psAmount,box24jNPI,box24jQual,box24jID";
    	    String SQL_CLAIM_DETAIL_INSERT = "INSERT INTO ClaimsDetail ("+CLAIM_DETAIL_FIELDS_I+") "
    	    									+ "VALUES (?,?,?,?,?,?,?,?,?,?,"
    	    									+ "?,?,?,?,?,"
            	        						+ "?,?,?,?,?,"
            	        						+ "?,?,?,?,?,?)";  
    	    
    	    Iterator itClmsDetailHolding = specialHoldingSqlResults.iterator();
    	    ClaimsDetailSpecial claimsDetailSpecial = null;
    	    while(itClmsDetailHolding.hasNext())
    	    {
    		    claimsDetailSpecial = (ClaimsDetailSpecial) itClmsDetailHolding.next();
    	     	Object[] obj = new Object[26];
    		    obj[0] = claimsDetailSpecial.getFkClaim();
    		    obj[1] = claimsDetailSpecial.getServiceDateFrom().getJDBCDate();
    		    obj[2] = claimsDetailSpecial.getServiceDateTo().getJDBCDate();
    		    obj[3] = claimsDetailSpecial.getProcedureCode();
    		    if(GeneralUtils.nullOrEmpty(claimsDetailSpecial.getBillingModifierIns()))
			   {
				   obj[4] = new SQLNullPlaceHolder(Types.CHAR);				//billingModifier
			   }
			   else
			   {
				   obj[4] = claimsDetailSpecial.getBillingModifierIns();			//billingModifier
			   }
    		    if(GeneralUtils.nullOrEmpty(claimsDetailSpecial.getBillingModifierPPS()))
			   {
				   obj[5] = new SQLNullPlaceHolder(Types.CHAR);				//billingModifier
			   }
			   else
			   {
				   obj[5] = claimsDetailSpecial.getBillingModifierPPS();			//billingModifier
			   }
			   obj[6] = claimsDetailSpecial.getModifier1();
			   if(GeneralUtils.nullOrEmpty(claimsDetailSpecial.getModifier2()))
			   {
				   obj[7] = new SQLNullPlaceHolder(Types.CHAR);			//modifier2
			   }
			   else
			   {
				   obj[7] = claimsDetailSpecial.getModifier2();
			   }
			   if(GeneralUtils.nullOrEmpty(claimsDetailSpecial.getModifier3()))
			   {
				   obj[8] = new SQLNullPlaceHolder(Types.CHAR);				//modifier3
			   }
			   else
			   {
				   obj[8] = claimsDetailSpecial.getModifier3();
			   }
			   if(GeneralUtils.nullOrEmpty(claimsDetailSpecial.getModifier4()))
			   {
				   obj[9] = new SQLNullPlaceHolder(Types.CHAR);				//modifier4
			   }
			   else
			   {
				   obj[9] = claimsDetailSpecial.getModifier4();
			   }
			   if(GeneralUtils.nullOrEmpty(claimsDetailSpecial.getDiagCodePtr1()))
			   {
				   // Same diagnosis pointer default as the forward copy: '1' for an empty first
				   // pointer.
				   obj[10] = "1";						//diagnoisisCode
			   }
			   else
			   {
				   obj[10] = claimsDetailSpecial.getDiagCodePtr1();						//diagnoisisCode
			   }
			   if(GeneralUtils.nullOrEmpty(claimsDetailSpecial.getDiagCodePtr2()))
			   {
				   obj[11] = new SQLNullPlaceHolder(Types.CHAR);			//diagCodePtr2
			   }
			   else
			   {
				   obj[11] = claimsDetailSpecial.getDiagCodePtr2();			//diagCodePtr2
			   }
			   if(GeneralUtils.nullOrEmpty(claimsDetailSpecial.getDiagCodePtr3()))
			   {
				   obj[12] = new SQLNullPlaceHolder(Types.CHAR);			//diagCodePtr3
			   }
			   else
			   {
				   obj[12] = claimsDetailSpecial.getDiagCodePtr3();			//diagCodePtr3
			   }
			   if(GeneralUtils.nullOrEmpty(claimsDetailSpecial.getDiagCodePtr4()))
			   {
				   obj[13] = new SQLNullPlaceHolder(Types.CHAR);			//diagCodePtr4
			   }
			   else
			   {
				   obj[13] = claimsDetailSpecial.getDiagCodePtr4();			//diagCodePtr4
			   }
                obj[14] = claimsDetailSpecial.getEmergencyIndicator();
                obj[15] = claimsDetailSpecial.getUnitQuantity();
                obj[16] = claimsDetailSpecial.getItemCharge();
                obj[17] = claimsDetailSpecial.getPpsItemDiscountPct();
			   obj[18] = claimsDetailSpecial.getPpsItemDiscountAmt();
			   obj[19] = claimsDetailSpecial.getClaimType();
			   obj[20] = claimsDetailSpecial.getPlaceOfServiceCode();
			   if(GeneralUtils.nullOrEmpty(claimsDetailSpecial.getNationalPin()))
			   {
				   obj[21] = new SQLNullPlaceHolder(Types.CHAR);			//nationalPin
			   }
			   else
			   {
				   obj[21] = claimsDetailSpecial.getNationalPin();			//nationalPin
			   }
			   obj[22] = claimsDetailSpecial.getPsAmount();
			   if(GeneralUtils.nullOrEmpty(claimsDetailSpecial.getBox24jNPI()))
			   {
			     obj[23] = new SQLNullPlaceHolder(Types.CHAR);		//box24j
			   }
			   else
			   {
				  obj[23] = claimsDetailSpecial.getBox24jNPI();		//box24j
			   }
			   if(GeneralUtils.nullOrEmpty(claimsDetailSpecial.getBox24jQual()))
			   {
				  obj[24] = new SQLNullPlaceHolder(Types.CHAR);		//box24j
			   }
			   else
			   {
			     obj[24] = claimsDetailSpecial.getBox24jQual();		//box24j
			   }
			   if(GeneralUtils.nullOrEmpty(claimsDetailSpecial.getBox24jID()))
			   {
		          obj[25] = new SQLNullPlaceHolder(Types.CHAR);		//box24j
			   }
			   else
   			   {
   			      obj[25] = claimsDetailSpecial.getBox24jID();		//box24j
   			   }
			   // Each inserted row gets a new pkClaimDetail in ClaimsDetail.
			   sqlProcessor.executeDBUpdate(SQL_CLAIM_DETAIL_INSERT, obj);
		 
    	    }
    	    
    	    //now delete the specialty holding procedures from ClaimsDetailSpecial
    	    
    	    ClaimsDetailDAO.deleteSpecialtyCodesHolding(sqlProcessor, pkClaim);
    	    
    	    // Restore and holding-table delete commit together; any failure rolls both back.
    	    sqlProcessor.commitTransaction();
    		
		}
		catch(SQLException sqlE)
		{
			try
			{
			   if(sqlProcessor != null) sqlProcessor.rollbackTransaction();
			}
			catch(SQLException sqlInnerE)
			{
				// do nothing here
			}
			throw sqlE;
		}
		finally
		{
			try
			{
			    if(sqlProcessor != null) sqlProcessor.closeConnection();
			}
			catch(SQLException sqlInnerE)
			{
    			// do nothing here
			}
		}
  	    
	}


}
