/*
 * Loads the insurance plans for one claim and sorts the patient's plans into primary, secondary
 * and ternary slots by matching them against the plan keys stored on the claim row. Plans the
 * claim does not name go to the other-plans list. Each plan is wrapped in an InsPlanWithState with
 * its payer, and buildRules then sets the P, S, T and A flags from which slots are filled and
 * which batch columns are still zero. The responsible party is loaded last and falls back to an NA
 * placeholder. Callers run a build first and then read the results through the synchronized
 * getters; each build replaces the previous results.
 */
package com.mm2.common.insuranceplans;

import com.mm2.common.MM2DataSource;
import com.mm2.common.dbclasses.Claims;
import com.mm2.common.dbclasses.Exams;
import com.mm2.common.dbclasses.InsurancePlans;
import com.mm2.common.dbclasses.Payers;
import com.mm2.common.dbclasses.ResponsibleParties;
import com.webi.sqlframework.SQLProcessor;
import com.webi.sqlframework.SQLResults;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

/**
 *  this class will handle the patient insurance plans
 *  it will build the correct plans objects and fill the number of plans
 *  lists
 */
public class ClaimInsPlans
{
	/**
	 * Patient plans whose key matches none of the claim's three plan columns; cleared and refilled
	 * by each build.
	 */
	private Vector otherPlans = null;
	/**
	 * Scratch list that every getThreeMainPlans call clears and refills.
	 */
	private Vector threeMainPlans = null;
	private ResponsibleParties respParty = null;
	/**
	 * Each slot is null when no patient plan matches the corresponding claim column.
	 */
	private InsPlanWithState primaryPlan = null;
	private InsPlanWithState secondaryPlan = null;
	private InsPlanWithState ternaryPlan = null;

	/**
	 * SQL_EXAM_READ joins claims to exams to find the patient behind a claim, and SQL_CLAIM_READ
	 * reads only the plan keys, batch columns and progress flag that the build uses.
	 */
	private final String
		SQL_INS_PLANS_READ = "SELECT * FROM InsurancePlans WHERE fkPatient=?",
		SQL_CLAIM_READ = "SELECT fkPrimaryPlan, fkSecondaryPlan, fkTernaryPlan, " +
		"batchPrimary, batchSecondary, batchTernary, claimProgressFlag FROM Claims " +
		"WHERE pkClaim=?",
		SQL_RESPONSIBLE_READ = "SELECT * FROM ResponsibleParties WHERE fkPatient = ?",
		SQL_PAYER_READ = "SELECT * FROM Payers WHERE pkPayer=?",
		SQL_EXAM_READ = "SELECT pkExam,fkPatient FROM claims,exams WHERE pkClaim=? and exams.pkExam=claims.fkExam";

	/**
	 * Used only by the one-argument build, which opens its own connection from it.
	 */
	private MM2DataSource mm2DS;

	public ClaimInsPlans()
	{
		otherPlans = new Vector();
		threeMainPlans = new Vector();
		mm2DS = new MM2DataSource();
	}

	/***************************************************************
	 *
	 *  build all the patient insurance plan and levels etc.
	 *  given a claim build up the objects
	 *
	 ***************************************************************/
	public synchronized void buildPatientInsPlans(long pkClaim)
		throws SQLException
	{
		// Opens a connection from mm2DS and hands it to the two-argument build; the finally block
		// closes the connection whether the build succeeds or fails, and close errors are ignored.
		SQLProcessor sqlProcessor = null;
		try
		{
			sqlProcessor = new SQLProcessor();
			sqlProcessor.openConnection(mm2DS);
			buildPatientInsPlans(pkClaim, sqlProcessor);
		}
		catch (SQLException e)
		{
			// On failure the transaction is rolled back, ignoring rollback errors, and the
			// original SQLException is rethrown.
			try { sqlProcessor.rollbackTransaction(); } catch (SQLException e1) { }
			throw e;
		}
		finally
		{
			try
			{
				sqlProcessor.closeConnection();
			}

			catch (SQLException e) { }
		}
	}

	/**
	 * Runs every read on the caller's SQLProcessor and does not open, commit or close it. The
	 * order of reads matters: the exam supplies the patient key for the plan and responsible-party
	 * queries, and the claim supplies the three plan keys used to sort the plans.
	 */
	public synchronized void buildPatientInsPlans(long pkClaim,
												  SQLProcessor sqlProcessor)
		throws SQLException
	{
		SQLResults sqlResults = null;

		Exams exam = getExam(pkClaim, sqlProcessor);

		sqlResults = getPatientPlans(exam.getFkPatient(), sqlProcessor);

		Claims claim = getClaim(pkClaim, sqlProcessor);

		long claimP = 0, claimS = 0, claimT = 0;
		claimP = claim.getFkPrimaryPlan();
		claimS = claim.getFkSecondaryPlan();
		claimT = claim.getFkTernaryPlan();

		// Slots and the other-plans list are reset before the loop so that plans from an earlier
		// build do not survive.
		InsPlanWithState tempPlan = null;
		primaryPlan = null;
		secondaryPlan = null;
		ternaryPlan = null;
		otherPlans.clear();
		InsurancePlans iPlan = null;

		/*****************************************************
		 *  cycle through all the patients plans and set up the
		 *  objects
		 ****************************************************/
		Iterator it = sqlResults.iterator();

		while (it.hasNext())
		{
			iPlan = (InsurancePlans) it.next();
			long pkInsurancePlan = iPlan.getPkInsurancePlan();

			// A fresh wrapper starts with all four flags false, which is what buildRules leaves in
			// place for a finished claim.
			tempPlan = new InsPlanWithState();

			/*******************************************
			 *  get the payer for the insurnace plan
			 *****************************************/
			Payers payer = getPayer(iPlan.getFkPayer(), sqlProcessor);

			// getPayer throws when the payer row is missing, which aborts the whole build partway
			// through the loop.
			tempPlan.setPlanPayer(payer);
			tempPlan.setPlan(iPlan);

			/**********************************************
			 *  place the plan in the correct placeholder
			 *****************************************************/
			if (claimP == pkInsurancePlan)
			{
				// The checks run in primary, secondary, ternary order and continue stops at the
				// first match. For example, with plans 12 and 15 and a claim whose fkPrimaryPlan
				// is 12 and whose other two columns match neither plan, plan 12 becomes primary
				// and plan 15 goes to otherPlans.
				primaryPlan = tempPlan;
				continue;
			}
			if (claimS == pkInsurancePlan)
			{
				secondaryPlan = tempPlan;
				continue;
			}
			if (claimT == pkInsurancePlan)
			{
				ternaryPlan = tempPlan;
				continue;
			}
			otherPlans.add(tempPlan);
		}

		// Rules run only after every slot is filled, because each flag depends on which of the
		// other slots exist.
		buildRules(claim);
		respParty = getRespParty(exam.getFkPatient(), sqlProcessor);
	}

	public synchronized boolean hasPrimaryPlan()
	{
		return (primaryPlan != null);
	}

	public synchronized InsPlanWithState getPrimaryPlan()
	{
		return primaryPlan;
	}

	public synchronized boolean hasSecondaryPlan()
	{
		return (secondaryPlan != null);
	}

	public synchronized InsPlanWithState getSecondaryPlan()
	{
		return secondaryPlan;
	}

	public synchronized boolean hasTernaryPlan()
	{
		return (ternaryPlan != null);
	}

	public synchronized InsPlanWithState getTernaryPlan()
	{
		return ternaryPlan;
	}

	/**
	 * The list is rebuilt on each call in primary, secondary, ternary order with empty slots
	 * skipped; for example, with only primary and ternary filled, the iterator yields two plans.
	 */
	public synchronized Iterator getThreeMainPlans()
	{
		threeMainPlans.clear();
		if (hasPrimaryPlan())
			threeMainPlans.add(primaryPlan);
		if (hasSecondaryPlan())
			threeMainPlans.add(secondaryPlan);
		if (hasTernaryPlan())
			threeMainPlans.add(ternaryPlan);

		return threeMainPlans.iterator();
	}

	public synchronized boolean hasOtherPlans()
	{
		if (otherPlans.isEmpty())
			return false;
		else
			return true;
	}

	/**
	 * The iterator runs over the internal Vector itself, not over a copy.
	 */
	public synchronized Iterator getOtherPlans()
	{
		return otherPlans.iterator();
	}

	public synchronized ResponsibleParties getResponsibleParties()
	{
		return respParty;
	}

	/**
	 * A batch column of zero marks that level as still billable. A claimProgressFlag of X, in
	 * either case, returns before any flag is set, so every flag stays false.
	 */
	private void buildRules(Claims claim)
	{
		boolean
			okToBillP = (claim.getBatchPrimary() == 0),
			okToBillS = (claim.getBatchSecondary() == 0),
			okToBillT = (claim.getBatchTernary() == 0),
			claimDone =
			(claim.getClaimProgressFlag()
			 .equalsIgnoreCase("X"));

		if (claimDone)
			return;

		/**************************************************************
		 *  check for primary setup
		 ************************************************************/
		if (hasPrimaryPlan())
		{
			// A primary plan never gets its own P flag. Its S and T flags need the matching slot
			// filled and both batches at zero; for example, with a secondary plan, batchPrimary 0
			// and batchSecondary 5, S is false.
			primaryPlan.setPlanState("P"
									 ,
			                         new Boolean(false));

			primaryPlan.setPlanState("S"
									 ,
									 new Boolean(hasSecondaryPlan() &&
												 okToBillP &&
												 okToBillS));

			primaryPlan.setPlanState("T"
									 ,
									 new Boolean(hasTernaryPlan() &&
												 okToBillP &&
												 okToBillT));

			// A is true only when primary is the sole main plan and its batch is zero.
			if ( (!hasSecondaryPlan()) && (!hasTernaryPlan()))
			{
				primaryPlan.setPlanState("A"
										 ,
				                         new Boolean(okToBillP));
			}
			else
				primaryPlan.setPlanState("A"
										 ,
				                         new Boolean(false));
		}

		/*************************************************************
		 *  setup for secondary payer
		 ************************************************************/
		if (hasSecondaryPlan())
		{
			// Secondary follows the same pattern: P needs a primary plan, T needs a ternary plan,
			// both need the two batches at zero, and A depends on its own batch only when there is
			// no ternary plan.
			secondaryPlan.setPlanState("P"
									   ,
									   new Boolean(hasPrimaryPlan()
												   && okToBillS
												   && okToBillP));

			secondaryPlan.setPlanState("S"
									   ,
									   new Boolean(false));

			secondaryPlan.setPlanState("T"
									   ,
									   new Boolean(hasTernaryPlan()
												   && okToBillS
												   && okToBillT));

			if (hasTernaryPlan())
			{
				secondaryPlan.setPlanState("A"
										   ,
				                           new Boolean(false));
			}
			else
				secondaryPlan.setPlanState("A"
										   ,
				                           new Boolean(okToBillS));
		}

		/**********************************************************
		 *  setup for the ternary payer
		 ********************************************************/
		if (hasTernaryPlan())
		{
			ternaryPlan.setPlanState("P"
									 ,
									 new Boolean(hasPrimaryPlan()
												 && okToBillT
												 && okToBillP));
			ternaryPlan.setPlanState("S"
									 ,
									 new Boolean(hasSecondaryPlan()
												 && okToBillT
												 && okToBillS));

			ternaryPlan.setPlanState("T"
									 ,
			                         new Boolean(false));

			// The ternary plan's A flag depends only on its own batch being zero.
			ternaryPlan.setPlanState("A"
									 ,
									 new Boolean(okToBillT));
		}

		/*********************************************
		 *  setup for other plans
		 *******************************************/
		if (hasOtherPlans())
		{
			// Other plans take P from the primary batch alone. S needs a primary plan and a zero
			// secondary batch, T needs a secondary plan and a zero ternary batch, and A is always
			// false.
			InsPlanWithState insPlanWithState = null;
			for (Iterator iterator = getOtherPlans(); iterator.hasNext(); )
			{
				insPlanWithState = (InsPlanWithState) iterator.next();
				insPlanWithState.setPlanState("P"
											  ,
											  new Boolean(okToBillP));
				insPlanWithState.setPlanState("S"
											  ,
											  new Boolean(hasPrimaryPlan() && okToBillS));
				insPlanWithState.setPlanState("T"
											  ,
											  new Boolean(hasSecondaryPlan() && okToBillT));
				insPlanWithState.setPlanState("A"
											  ,
				                              new Boolean(false));
			}
		}
	}

	/*************************************************************************
	 *
	 *  Get the exam record with the patient Id for this claim
	 *
	 ************************************************************************/
	private Exams getExam(long pkClaim, SQLProcessor sqlProcessor)
		throws SQLException
	{
		// Returns only pkExam and fkPatient; a missing row becomes an SQLException, so callers
		// never receive null.
		Object[] obj = null;
		SQLResults sqlResults = null;
		Exams exam = null;

		try {
			obj = new Object[1];
			obj[0] = new Long(pkClaim);

			sqlResults = sqlProcessor.executeQuery(SQL_EXAM_READ, obj,
												   "com.mm2.common.dbclasses.Exams");
			exam = (Exams) sqlResults.getSingleResultRecord();
		} catch (SQLException e) {
			throw e;
		}

		if (exam == null)
			throw new SQLException("No exam patient ID found for claim # " + pkClaim);

		return exam;
	}

	/**********************************************************************
	 *
	 *  get all the insurance plans for this patient
	 *
	 *********************************************************************/
	private SQLResults getPatientPlans(long pkPatient,
									   SQLProcessor sqlProcessor)
		throws SQLException
	{
		// An empty result is allowed; it leaves every slot empty and otherPlans empty.
		Object[] obj = null;
		SQLResults sqlResults = null;

		try {
			obj = new Object[1];
			obj[0] = new Long(pkPatient);

			sqlResults = sqlProcessor.executeQuery(SQL_INS_PLANS_READ,
												   obj, "com.mm2.common.dbclasses.InsurancePlans");
		} catch (SQLException e) {
			throw e;
		}

		return sqlResults;
	}

	/*****************************************************************************
	 *
	 *  get all the relevant claim information needed for this build methods
	 *
	 ***************************************************************************/
	private Claims getClaim(long pkClaim, SQLProcessor sqlProcessor)
		throws SQLException
	{
		// Reads the claim row that supplies the plan keys and batch state; a missing row raises an
		// SQLException.
		Object[] obj = null;
		SQLResults sqlResults = null;
		Claims claim = null;

		try {
			obj = new Object[1];
			obj[0] = new Long(pkClaim);

			sqlResults = sqlProcessor.executeQuery(SQL_CLAIM_READ, obj,
												   "com.mm2.common.dbclasses.Claims");
			claim = (Claims) sqlResults.getSingleResultRecord();
		} catch (SQLException e) {
			throw e;
		}

		if (claim == null)
			throw new SQLException("No claim with claim # " + pkClaim);

		return claim;
	}

	/***********************************************************************
	 *
	 * get the Payer for passed pkpayer
	 *
	 ***********************************************************************/
	private Payers getPayer(long pkPayer, SQLProcessor sqlProcessor)
		throws SQLException
	{
		// Every plan must have a payer; a missing payer row raises an SQLException naming the
		// payer key.
		Object[] obj = null;
		SQLResults sqlResults = null;
		Payers payer = null;

		try {
			obj = new Object[1];
			obj[0] = new Long(pkPayer);

			sqlResults = sqlProcessor.executeQuery(SQL_PAYER_READ, obj,
												   "com.mm2.common.dbclasses.Payers");
			payer = (Payers) sqlResults.getSingleResultRecord();
		} catch (SQLException e) {
			throw e;
		}

		if (payer == null)
			throw new SQLException("No Payer # " + pkPayer + " Found for Insurance Plan");

		return payer;
	}

	/*****************************************************************************
	 *
	 *  get the responsible party information for this patient
	 *
	 ****************************************************************************/
	private ResponsibleParties getRespParty(long pkPatient,
											SQLProcessor sqlProcessor)
		throws SQLException
	{

		// When the patient has no responsible-party row, an unsaved placeholder with NA in every
		// text field is returned, so this method never returns null.
		Object[] obj = new Object[1];
		obj[0] = new Long(pkPatient);

		ResponsibleParties tempRP = null;
		SQLResults respResults = sqlProcessor.executeQuery(SQL_RESPONSIBLE_READ,
			obj, "com.mm2.common.dbclasses.ResponsibleParties");

		tempRP = (ResponsibleParties) (respResults.getSingleResultRecord());

		if (tempRP == null)
		{
			tempRP = new ResponsibleParties();
			tempRP.setFirstName("NA");
			tempRP.setMiddleName("NA");
			tempRP.setLastName("NA");
			tempRP.setAddr1("NA");
			tempRP.setAddr2("NA");
			tempRP.setCity("NA");
			tempRP.setState("NA");
			tempRP.setPostalCode("NA");
			tempRP.setRelationShip("NA");
			tempRP.setPhone("NA");
			tempRP.setEmail("NA");
		}
		return tempRP;

	}
	
}
