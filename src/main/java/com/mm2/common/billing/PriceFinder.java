/*
 * Looks up fees in static schedule tables and also serves as the row type those lookups fill. Each
 * query aliases its columns to procedureCode, itemCharge, billingmodifier and description, and
 * asks readData to build PriceFinder objects. The get methods return the matching row; when
 * nothing matches, they return a fresh PriceFinder holding defaults. The has methods run the same
 * queries and only report whether a row exists. Every lookup goes through the connection manager
 * given at construction or through setStaticDS.
 */
package com.mm2.common.billing;

import com.mm2.common.MM2DataSource;
import com.mm2.common.MM2StaticDataSource;
import com.webi.sqlframework.IConnectionManager;
import com.webi.sqlframework.SQLResults;
import com.webi.util.GeneralUtils;

import java.math.BigDecimal;
import java.sql.SQLException;

public class PriceFinder
{

	/**
	 *
	 * PriceFinder is a class used for retrieving
	 * different types of prices
	 *
	 */

	private IConnectionManager mm2StaticDB = null;
	/**
	 * These defaults are what a lookup returns when it finds no row, so callers read an empty code
	 * and a zero charge instead of null.
	 */
	private String procedureCode = "";
	private BigDecimal itemCharge = new BigDecimal(0.0d);
	private String billingmodifier = "";
	private String description = "";

    public PriceFinder()
    {
	 // Every new PriceFinder creates its own MM2StaticDataSource here, including the blank results
	 // built by the lookups.
	 this.mm2StaticDB = new MM2StaticDataSource();
    }
    
    public PriceFinder(IConnectionManager mm2StaticDS)
    {
	 this.mm2StaticDB = mm2StaticDS;
    }

    public void setStaticDS(MM2DataSource mm2StaticDB)
    {
	 this.mm2StaticDB = mm2StaticDB;
    }

    public void setProcedureCode(String procedureCode)
    {
	 this.procedureCode = procedureCode;
    }

    public String getProcedureCode()
    {
	 return this.procedureCode;
    }

    public void setItemCharge(BigDecimal itemCharge)
    {
	 this.itemCharge = itemCharge;
    }


    public BigDecimal getItemCharge()
    {
	 return this.itemCharge;
    }

    public void setBillingmodifier(String billingmodifier)
    {
	 this.billingmodifier = billingmodifier;
    }

    public String getBillingmodifier()
    {
	 return this.billingmodifier;
    }

    public void setDescription(String description)
    {
	 this.description = description;
    }

    public String getDescription()
    {
	 return this.description;
    }

    /**
     * method to return price object containing fee for a procedure
     *
     * @param scheduleYear - year of cost schedule
     * @param pricingSchedule - key of the available pricing schedule
     * @param code - CPT Code
     * @param billModifier - Procedure billModifier
     *
     * @return PriceFinder Object
     *
     */

    public PriceFinder getFee(int scheduleYear, long pricingSchedule, String code, String billModifier)
	 throws java.sql.SQLException
    {
	 PriceFinder tempPriceFinder = null;

    String sql = "SELECT Schedules.CPTCode AS procedureCode, Schedules.price AS itemCharge FROM Schedules " +
                 "WHERE   Schedules.scheduleYear=? AND Schedules.fkAvailableSchedule=? AND Schedules.CPTCode=? " +
                 "AND Schedules.billingmodifier=?";

	 Object[] params = new Object[4];
	 params[0] = new Integer(scheduleYear);
        params[1] = new Long(pricingSchedule);
	 params[2] =  code;

	 // A null or empty modifier is bound as an empty string, so it matches only schedule rows
	 // stored with an empty billingmodifier.
	 if (GeneralUtils.nullOrEmpty(billModifier))
	 {
	     params[3] = "";
	 }
	 else
	 {
	     params[3] = billModifier;
	 }

	 SQLResults FeeResults = mm2StaticDB.readData(sql, params, "com.mm2.common.billing.PriceFinder");

	 // A null single record is treated as no match.
	 tempPriceFinder = (PriceFinder) FeeResults.getSingleResultRecord();


	 if (tempPriceFinder == null)
	 {

	     // When the modifier is NA and no row matches, the result keeps the requested code and the
	     // NA modifier with a zero charge; any other miss returns blank defaults. The comparison
	     // ignores case, so "na" also takes this path.
	     if ("NA".equalsIgnoreCase(billModifier))
	     {
		 tempPriceFinder = new PriceFinder();
		 tempPriceFinder.setProcedureCode(code);
		 tempPriceFinder.setBillingmodifier("NA");
	     }
	     else
	     {
		 tempPriceFinder = new PriceFinder();
	     }
	 }

	 return tempPriceFinder;

    }


    /**
     * Runs the same query as getFee but has no NA fallback, so getFee can return a filled-in
     * object while this method reports false.
     */
    public boolean hasFee(int scheduleYear, long pricingSchedule, String code, String billModifier)
	 throws java.sql.SQLException
    {
	 boolean returnValue = false;

	String sql = "SELECT Schedules.CPTCode AS procedureCode, Schedules.price AS itemCharge FROM Schedules "+
		"WHERE Schedules.scheduleYear=? AND fkAvailableSchedule=? AND Schedules.CPTCode=? AND Schedules.billingmodifier=?";

	 Object[] params = new Object[4];
	 params[0] = new Integer(scheduleYear);
        params[1] = new Long(pricingSchedule);
	 params[2] =  code;

	 if(GeneralUtils.nullOrEmpty(billModifier))
	 {
	     params[3] = "";
	 }
	 else
	 {
	     params[3] = billModifier;
	 }

	 SQLResults FeeResults = mm2StaticDB.readData(sql, params, "com.mm2.common.billing.PriceFinder");

	 if(FeeResults.hasResults())
	 {
	     returnValue = true;
	 }

	 return returnValue;

    }


    public PriceFinder getTransSetupFee(int scheduleYear, long fkAvailableSchedule, String code, int quantity)
	 throws java.sql.SQLException
    {

	 PriceFinder tempPriceFinder = null;

	 String sql = "SELECT code AS procedureCode, " +
	 		  		"price AS itemCharge, " +
	 		  		"billingmodifier, " +
	 		  		"description " +
	 		  		"FROM TransportationSetupCharges WHERE scheduleYear=? " +
	 		  		"AND fkAvailableSchedule=? " +
	 		  		"AND code=? " +
	 		  		"AND ((quantity = ?) OR (quantity < ?)) " +
	 		  		"ORDER BY quantity DESC";
			 

	 // The two quantity parameters together select tiers at or below the requested quantity, and
	 // the descending order puts the largest first. With tiers 1, 5 and 10 and a quantity of 7,
	 // the rows come back as 5 then 1.
	 Object[] params = new Object[5];
	 params[0] = new Integer(scheduleYear);
	 params[1] = new Long(fkAvailableSchedule);
	 params[2] =  code;
	 params[3] = new Integer(quantity);
	 params[4] = new Integer(quantity);

	 SQLResults FeeResults = mm2StaticDB.readData(sql, params, "com.mm2.common.billing.PriceFinder");

	 if (FeeResults.hasResults())
	 {
		 params = new Object[1];
		 params = FeeResults.array();
		 // Only the first row, the highest qualifying tier, is kept.
		 tempPriceFinder = (PriceFinder)params[0];
	 }
	 else
	 {
	     // When no tier is at or below the quantity, the result is a blank PriceFinder with a zero
	     // charge.
	     tempPriceFinder = new PriceFinder();
	 }

	 return tempPriceFinder;
    }



    /**
     * True when any tier at or below the quantity exists for this year, schedule and code; this is
     * the same condition under which getTransSetupFee returns a real row.
     */
    public boolean hasTransSetupFee(int scheduleYear, long fkAvailableSchedule, String code, int quantity)
	 throws java.sql.SQLException
    {
	 boolean returnValue = false;

	 String sql = "SELECT code AS procedureCode, " +
				"price AS itemCharge, " +
				"billingmodifier, " +
				"description " +
				"FROM TransportationSetupCharges WHERE scheduleYear=? " +
				"AND fkAvailableSchedule=? " +
				"AND code=? " +
				"AND ((quantity = ?) OR (quantity < ?)) " +
				"ORDER BY quantity DESC";

	 Object[] params = new Object[5];
	 params[0] = new Integer(scheduleYear);
        params[1] = new Long(fkAvailableSchedule);
	 params[2] =  code;
	 params[3] = new Integer(quantity);
	 params[4] = new Integer(quantity);

	 SQLResults FeeResults = mm2StaticDB.readData(sql, params, "com.mm2.common.billing.PriceFinder");

	 if(FeeResults.hasResults())
	 {
	     returnValue = true;
	 }

	 return returnValue;
    }

	/**
	 * Special charges are keyed by year, code and modifier, with no schedule. A null or empty
	 * modifier is bound as an empty string, and a miss returns a blank PriceFinder.
	 */
	public PriceFinder getSpecialFee(int scheduleYear, String code,
			String billModifier)
			throws java.sql.SQLException
	{
		PriceFinder tempPriceFinder = null;

		String sql = "SELECT code AS procedureCode, billingmodifier, price AS itemCharge FROM SpecialCharges"
				+ " WHERE scheduleYear=? AND code=? AND billingmodifier=?";

		Object[] params = new Object[3];
		params[0] = new Integer(scheduleYear);
		params[1] = code;

		if (GeneralUtils.nullOrEmpty(billModifier))
		{
			params[2] = "";
		}
		else
		{
			params[2] = billModifier;
		}

		SQLResults FeeResults = mm2StaticDB.readData(sql, params, "com.mm2.common.billing.PriceFinder");

		tempPriceFinder = (PriceFinder) FeeResults.getSingleResultRecord();

		if (tempPriceFinder == null)
		{

			tempPriceFinder = new PriceFinder();
		}

		return tempPriceFinder;

	}


}
