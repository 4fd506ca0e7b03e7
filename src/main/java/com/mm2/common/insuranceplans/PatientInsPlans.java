/*
 * Loads all insurance plans for one patient and sorts them into primary, secondary, ternary and
 * other slots by each plan's payer responsibility code, wrapping each plan with its payer.
 * buildRules then sets the P, S, T and A flags purely from which slots are filled, with no claim
 * or batch checks. The responsible party is loaded last, with an NA placeholder when none exists.
 * Every query goes through readData on an IConnectionManager, either a new MM2DataSource or one
 * passed in, and callers read the results through the synchronized getters after a build.
 */
package com.mm2.common.insuranceplans;

import com.mm2.common.MM2DataSource;
import com.mm2.common.dbclasses.InsurancePlans;
import com.mm2.common.dbclasses.Payers;
import com.mm2.common.dbclasses.ResponsibleParties;
import com.webi.sqlframework.IConnectionManager;
import com.webi.sqlframework.SQLResults;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PatientInsPlans {
  /**
   * Holds plans coded O; cleared and refilled by each build.
   */
  public List otherPlans = null;
  /**
   * Scratch list that every getThreeMainPlans call clears and refills.
   */
  public List threeMainPlans = null;
  private ResponsibleParties respParty = null;
  private InsPlanWithState
      primaryPlan = null,
      secondaryPlan = null,
      ternaryPlan = null;
  private IConnectionManager mm2DS;
  private final String SQL_INS_PLANS_READ =
      "SELECT * FROM InsurancePlans WHERE fkPatient=?",
      SQL_PAYER_READ = "SELECT * FROM Payers WHERE pkPayer=?",
      SQL_RESPONSIBLE_READ = "SELECT * FROM ResponsibleParties WHERE fkPatient = ?";

  public PatientInsPlans() {
    mm2DS = new MM2DataSource();
    otherPlans = new ArrayList();
    threeMainPlans = new ArrayList();
  }

  /**
   * Uses the given connection manager instead of creating an MM2DataSource.
   */
  public PatientInsPlans(IConnectionManager mm2DS) {
    this.mm2DS = mm2DS;
    otherPlans = new ArrayList();
    threeMainPlans = new ArrayList();
  }

  /***************************************************************
   *  build all the patient insurance plan and levels etc.
   **************************************************************/
  public synchronized void buildPatientInsPlans(long pkPatient) throws
      SQLException {
    // Slots and otherPlans are reset first so that a rebuild does not keep plans from an earlier
    // patient.
    InsPlanWithState tempPlan = null;
    primaryPlan = null;
    secondaryPlan = null;
    ternaryPlan = null;
    otherPlans.clear();

    Object[] obj = null;
    SQLResults sqlResults = null;
    InsurancePlans iPlan = null;
    try {
      obj = new Object[1];
      obj[0] = new Long(pkPatient);

      sqlResults = mm2DS.readData(SQL_INS_PLANS_READ, obj,
                                  InsurancePlans.class.getName());

      Iterator it = sqlResults.iterator();

      while (it.hasNext()) {
        iPlan = (InsurancePlans) it.next();

        tempPlan = new InsPlanWithState();

        /*******************************************
         * get the payer for the insurnace plan
         *****************************************/
        Payers payer = getPayer(iPlan.getFkPayer());

        // getPayer throws when the payer row is missing, which stops the loop and skips the rules
        // and the responsible-party read.
        tempPlan.setPlanPayer(payer);
        tempPlan.setPlan(iPlan);

        // Codes are compared ignoring case. A later plan with the same code replaces an earlier
        // one in its slot, and a code other than P, S, T or O leaves the plan out of every list;
        // for example, two plans coded "p" and "P" leave only the second as primary.
        if (iPlan.getPayerResponsibilityCode().equalsIgnoreCase("P")) {
          primaryPlan = tempPlan;
        }
        if (iPlan.getPayerResponsibilityCode().equalsIgnoreCase("S")) {
          secondaryPlan = tempPlan;
        }
        if (iPlan.getPayerResponsibilityCode().equalsIgnoreCase("T")) {
          ternaryPlan = tempPlan;
        }
        if (iPlan.getPayerResponsibilityCode().equalsIgnoreCase("O")) {
          otherPlans.add(tempPlan);
        }
      }

    }
    catch (SQLException e) {
      // Logs the error to standard output and rethrows it, so no rules or responsible party are
      // built after a failed read.
      System.out.println(">>> ERROR: " + e);
      throw e;
    }

    // Must run after the loop, because each flag depends on which slots ended up filled.
    buildRules();

    respParty = getRespParty(pkPatient);
  }

  public synchronized boolean hasPrimaryPlan() {
    return (primaryPlan != null);
  }

  public synchronized InsPlanWithState getPrimaryPlan() {
    return primaryPlan;
  }

  public synchronized boolean hasSecondaryPlan() {
    return (secondaryPlan != null);
  }

  public synchronized InsPlanWithState getSecondaryPlan() {
    return secondaryPlan;
  }

  public synchronized boolean hasTernaryPlan() {
    return (ternaryPlan != null);
  }

  public synchronized InsPlanWithState getTernaryPlan() {
    return ternaryPlan;
  }

  /**
   * The list is rebuilt on each call in primary, secondary, ternary order with empty slots
   * skipped.
   */
  public synchronized Iterator getThreeMainPlans() {
    threeMainPlans.clear();
    if (hasPrimaryPlan()) {
      threeMainPlans.add(primaryPlan);
    }
    if (hasSecondaryPlan()) {
      threeMainPlans.add(secondaryPlan);
    }
    if (hasTernaryPlan()) {
      threeMainPlans.add(ternaryPlan);
    }

    return threeMainPlans.iterator();
  }

  public synchronized boolean hasOtherPlans() {
    if (otherPlans.isEmpty()) {
      return false;
    }
    else {
      return true;
    }
  }

  public synchronized Iterator getOtherPlans() {
    return otherPlans.iterator();
  }

  public synchronized ResponsibleParties getResponsibleParties() {
    return respParty;
  }

  /**
   * For example, with a primary and a ternary plan, the primary gets P false, S false, T true and
   * A false.
   */
  private void buildRules() {
    if (hasPrimaryPlan()) {

      // The primary plan's A flag is true only when it is the sole main plan.
      primaryPlan.setPlanState("P", new Boolean(false));
      primaryPlan.setPlanState("S", new Boolean(hasSecondaryPlan()));
      primaryPlan.setPlanState("T", new Boolean(hasTernaryPlan()));
      if ( (!hasSecondaryPlan()) && (!hasTernaryPlan())) {
        primaryPlan.setPlanState("A", new Boolean(true));
      }
      else {
        primaryPlan.setPlanState("A", new Boolean(false));
      }
    }

    // Secondary gets P when a primary exists and T when a ternary exists; its A flag is true only
    // when there is no ternary plan.
    if (hasSecondaryPlan()) {
      secondaryPlan.setPlanState("P", new Boolean(hasPrimaryPlan()));
      secondaryPlan.setPlanState("S", new Boolean(false));
      secondaryPlan.setPlanState("T", new Boolean(hasTernaryPlan()));
      if (hasTernaryPlan()) {
        secondaryPlan.setPlanState("A", new Boolean(false));
      }
      else {
        secondaryPlan.setPlanState("A", new Boolean(true));
      }
    }

    // The ternary plan always gets A.
    if (hasTernaryPlan()) {
      ternaryPlan.setPlanState("P", new Boolean(hasPrimaryPlan()));
      ternaryPlan.setPlanState("S", new Boolean(hasSecondaryPlan()));
      ternaryPlan.setPlanState("T", new Boolean(false));
      ternaryPlan.setPlanState("A", new Boolean(true));
    }

    // Other plans always get P and never get A; S follows the primary slot and T follows the
    // secondary slot.
    if (hasOtherPlans()) {
      InsPlanWithState insPlanWithState = null;
      for (Iterator iterator = getOtherPlans(); iterator.hasNext(); ) {
        insPlanWithState = (InsPlanWithState) iterator.next();
        insPlanWithState.setPlanState("P", new Boolean(true));
        insPlanWithState.setPlanState("S", new Boolean(hasPrimaryPlan()));
        insPlanWithState.setPlanState("T", new Boolean(hasSecondaryPlan()));
        insPlanWithState.setPlanState("A", new Boolean(false));
      }
    }
  }

  /***********************************************************************
   *  get the Payer for passed pkpayer
   **********************************************************************/
  private Payers getPayer(long pkPayer) throws SQLException {
    // A missing payer row raises an SQLException that aborts the build.
    Object[] obj = null;
    SQLResults sqlResults = null;
    Payers payer = null;

    try {
        obj = new Object[1];
        obj[0] = new Long(pkPayer);

        sqlResults = mm2DS.readData(SQL_PAYER_READ, obj,
                                    "com.mm2.common.dbclasses.Payers");
        payer = (Payers) sqlResults.getSingleResultRecord();
    } catch (SQLException e) {
      throw e;
    }

    if (payer == null) {
      throw new SQLException("No Payer Found for Insurance Plan");
    }
    return payer;
  }

  /***************************************************************************
   *  get the responsible party information for this patient
   **************************************************************************/
  private ResponsibleParties getRespParty(long pkPatient) throws SQLException {
    // The placeholder holds NA in every text field and -1 in both key fields.
    Object[] obj = new Object[1];
    obj[0] = new Long(pkPatient);

    ResponsibleParties tempRP = null;
    SQLResults respResults = mm2DS.readData(SQL_RESPONSIBLE_READ,
                                          obj,
                                          "com.mm2.common.dbclasses.ResponsibleParties");

    tempRP = (ResponsibleParties) (respResults.getSingleResultRecord());

    if (tempRP == null) {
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
      tempRP.setFkPatient(-1L);
      tempRP.setPkResponsibleParty(-1L);
    }
    return tempRP;
  }

}
