package com.mm2.common.billing;

import com.mm2.common.MM2DataSource;
import com.mm2.common.dbclasses.RPChecksOrCredits;
import com.mm2.common.dbclasses.RPOpenInvoiceItems;
import com.webi.sqlframework.SQLProcessor;
import com.webi.sqlframework.SQLResults;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Iterator;

public class RPInvoiceBalDue {

    private final String SQL_BILLED ="SELECT * FROM RPOpenInvoiceItems " +
    										"WHERE pkInvoiceNumber=?";

    
    /**
     * SUM over no matching rows yields null, not zero; sumPayments and sumCredits map that null to
     * zero.
     */
    private final String SQL_SUMPAYMENTS ="SELECT sum(amount) as amounts FROM RPOpenInvoiceTransactions " +
    										"WHERE fkInvoiceNumber=? AND transactionType='P'";

    private final String SQL_SUMCREDITS = "SELECT sum(amount) as amounts FROM RPOpenInvoiceTransactions " +
											"WHERE fkInvoiceNumber=? AND transactionType='C'";
    private final String SQL_SUMUNAPPLIED = "Select Sum(amountTotal) as amountTotal, " +
    											"SUM(amountApplied) as amountApplied, " +
    											"SUM(amountRefund) as amountRefund from RPChecksOrCredits where fkRP=?";
    
    /**
     * Applied sums every transaction type, so payments and credits both count. Rows with no
     * transactions at all give a null sum and are kept. The ordering by invoice number decides
     * which invoices getCustomerBalance2 lists.
     */
    private final String SQL_OPEN_ITEMS_OWING = "select *, " +
			"(select Sum(amount) from RPOpenInvoiceTransactions where fkInvoiceNumber=pkInvoiceNumber) " +
			" as applied from RPOpenInvoiceItems where  fkRP=? " +
			"AND (applied is NULL OR invAmount - applied > 0) order by pkInvoiceNumber";
    
	private MM2DataSource mm2DS = null;

	public RPInvoiceBalDue(MM2DataSource mm2DS) {
		this.mm2DS = mm2DS;
	}

	public RPInvoiceBalDue() {
		this.mm2DS = new MM2DataSource();  
	}
	
	/**
	 * Opens and closes its own connection. An SQLException is passed on to the caller after the
	 * rollback.
	 */
	public BigDecimal getBalance(long pkInvoiceNumber, BigDecimal invAmount) throws SQLException {

		SQLProcessor sqlProcessor = new SQLProcessor();

//		  wrap the entire activity in a transaction to ensure we rollback
//		  if there is an error.

		BigDecimal balance = new BigDecimal(0);
		balance = balance.add(invAmount);
		
		
		try {
			sqlProcessor.openConnection(this.mm2DS);
			
			balance = getBalance(pkInvoiceNumber, invAmount, sqlProcessor);
			
		} catch (SQLException e) {
			try {
				sqlProcessor.rollbackTransaction();
			} catch (SQLException e2) {
				// TODO Could not rollback transaction
				// TODO Add error message
			}
			throw e;
		} finally {
			try {

				sqlProcessor.closeConnection();

			} catch (SQLException e) {
				// TODO Error Closing Connection
				// TODO Add error message
			}
		}
		
	
		
		return balance;
	}

	/**
	 * The caller owns the connection and handles any SQLException. Example: invAmount 100.00,
	 * credits 20.00, payments 30.00 gives 50.00. A negative result means the invoice is overpaid.
	 */
	public BigDecimal getBalance(long pkInvoiceNumber, BigDecimal invAmount,SQLProcessor sqlProcessor) throws SQLException {

		BigDecimal balance = new BigDecimal(0);
		balance = balance.add(invAmount);
		//sum payments for this invoice find total amount of payments
		BigDecimal paymentsAmt = sumPayments(pkInvoiceNumber, sqlProcessor);
	
		BigDecimal creditsAmt = sumCredits(pkInvoiceNumber, sqlProcessor);


		//balance = invAmount - paymentsAmt - creditsAmt 

		balance = balance.subtract(creditsAmt);
		balance = balance.subtract(paymentsAmt);

				
		
		
		return balance;
	}

	public BigDecimal sumPayments(long pkInvoiceNumber) {
		SQLProcessor sqlProcessor = new SQLProcessor();

//		  wrap the entire activity in a transaction to ensure we rollback
//		  if there is an error.

		BigDecimal payments = new BigDecimal(0);
		
		
		try {
			sqlProcessor.openConnection(this.mm2DS);
			
			payments = sumPayments(pkInvoiceNumber, sqlProcessor);
			
		} catch (SQLException e) {
			try {
				sqlProcessor.rollbackTransaction();
			} catch (SQLException e2) {
				// TODO Could not rollback transaction
				// TODO Add error message
			}
		} finally {
			try {

				sqlProcessor.closeConnection();

			} catch (SQLException e) {
				// TODO Error Closing Connection
				// TODO Add error message
			}
		}
		
	
		
		return payments;
	}
	
	/**
	 * Example: total 500.00, applied 300.00, refund 50.00 gives 150.00. Null sums count as zero.
	 * No rows or an SQLException give zero.
	 */
	public BigDecimal sumUnapplied(long fkRP) {
		Object[] obj;
		obj = new Object[1];
		obj[0] = new Long(fkRP);
		BigDecimal unapplied = new BigDecimal(0);
		BigDecimal appliedAndRefunded = new BigDecimal(0);
		
		try{
			
			// This reads through mm2DS directly rather than an SQLProcessor, so no rollback is
			// attempted here.
			SQLResults sqlResults = mm2DS.readData(SQL_SUMUNAPPLIED,obj, "com.mm2.common.dbclasses.RPChecksOrCredits");
			RPChecksOrCredits rpChecksOrCredit = (RPChecksOrCredits)sqlResults.getSingleResultRecord();
			
			if (rpChecksOrCredit != null){
				if (rpChecksOrCredit.getAmountTotal() == null){
					rpChecksOrCredit.setAmountTotal(new BigDecimal(0.0));
				}
				if (rpChecksOrCredit.getAmountApplied() == null){
					rpChecksOrCredit.setAmountApplied(new BigDecimal(0.0));
				}
				if (rpChecksOrCredit.getAmountRefund() == null){
					rpChecksOrCredit.setAmountRefund(new BigDecimal(0.0));
				}
				appliedAndRefunded = rpChecksOrCredit.getAmountApplied().add(rpChecksOrCredit.getAmountRefund());
				
				unapplied = (rpChecksOrCredit.getAmountTotal()).subtract(appliedAndRefunded);
			}
		}catch (SQLException e){
			// TODO add error message
		}
			
		return unapplied;
	}
	
	public BigDecimal sumCredits(long pkInvoiceNumber) {
		SQLProcessor sqlProcessor = new SQLProcessor();

//		  wrap the entire activity in a transaction to ensure we rollback
//		  if there is an error.

		BigDecimal credits = new BigDecimal(0);
		
		
		
		try {
			sqlProcessor.openConnection(this.mm2DS);
			
			credits = sumCredits(pkInvoiceNumber, sqlProcessor);
			
		} catch (SQLException e) {
			try {
				sqlProcessor.rollbackTransaction();
			} catch (SQLException e2) {
				// TODO Could not rollback transaction
				// TODO Add error message
			}
		} finally {
			try {

				sqlProcessor.closeConnection();

			} catch (SQLException e) {
				// TODO Error Closing Connection
				// TODO Add error message
			}
		}
		
	
		
		return credits;
	}
	
	public BigDecimal sumPayments(long pkInvoiceNumber, 
			SQLProcessor sqlProcessor) throws SQLException {
		Object[] obj = null;
		SQLResults sqlResults = null;
		RPInvoiceBalDueForm uiSelect = null;

		obj = new Object[1];
		obj[0] = new Long(pkInvoiceNumber);

		sqlResults = 
			sqlProcessor.executeQuery(SQL_SUMPAYMENTS, obj, 
					"com.mm2.common.billing.RPInvoiceBalDueForm");

		uiSelect = null;
		BigDecimal paymentsAmt = new BigDecimal(0);
		// Any failure reading the mapped sum is treated as zero rather than propagated.
		if (sqlResults.hasResults()) {
				obj = sqlResults.array();
				uiSelect = (RPInvoiceBalDueForm) obj[0];

				try {
				paymentsAmt = uiSelect.getAmounts();
				if (paymentsAmt == null){
					paymentsAmt = new BigDecimal(0);
				}
				}catch (Exception e) {
					paymentsAmt = new BigDecimal(0);
				}
				
			} 
			
			return paymentsAmt;
		}


	public BigDecimal sumCredits(long pkInvoiceNumber, 
			SQLProcessor sqlProcessor) throws SQLException {
		Object[] obj = null;
		SQLResults sqlResults = null;
		RPInvoiceBalDueForm uiSelect = null;

		obj = new Object[1];
		obj[0] = new Long(pkInvoiceNumber);

		sqlResults = 
			sqlProcessor.executeQuery(SQL_SUMCREDITS, obj, 
					"com.mm2.common.billing.RPInvoiceBalDueForm");

		uiSelect = null;
		BigDecimal creditsAmt = new BigDecimal(0);
		if (sqlResults.hasResults()) {
				obj = sqlResults.array();
				uiSelect = (RPInvoiceBalDueForm) obj[0];

				try{
				creditsAmt = uiSelect.getAmounts();
				
				if (creditsAmt == null){
					creditsAmt = new BigDecimal(0);
				}
				}catch(Exception e) {
					creditsAmt = new BigDecimal(0);
				}
			} 
			
			return creditsAmt;
		}
	/*
	   *  customer open item balances	   
	   */
	public BigDecimal getCustomerBalance(long fkRP) throws SQLException{
		BigDecimal customerDueAmt = new BigDecimal(0);
		
		Object[] obj = null;
    	obj = new Object[1];
    	obj[0] = new Long(fkRP);

    // getOpen items for the customer - we only want items that have outstanding amounts.
    	SQLResults openItemsResults = mm2DS.readData(SQL_OPEN_ITEMS_OWING, obj, 
        	"com.mm2.common.dbclasses.RPOpenInvoiceItems");
       
    	
       
    	Iterator itOpenItems = openItemsResults.iterator();		
	while (itOpenItems.hasNext()){
		RPOpenInvoiceItems invoice = (RPOpenInvoiceItems) itOpenItems.next();

		
		// Each invoice opens its own connection. If one invoice's lookup fails, the error is passed
		// on.
		BigDecimal singleInvAmt = getBalance(invoice.getPkInvoiceNumber(), invoice.getInvAmount());

		customerDueAmt = customerDueAmt.add(singleInvAmt);
	}


	return customerDueAmt;
}

	/**
	 * Invoice numbers and collect attempts are appended in the same order, so position i in one
	 * string matches position i in the other.
	 */
	public RPInvoiceBalDueForm getCustomerBalance2(long fkRP) throws SQLException{
		BigDecimal customerDueAmt = new BigDecimal(0);
		Object[] obj;
		RPInvoiceBalDueForm rpInvoiceBalDueForm = new RPInvoiceBalDueForm();
		
		obj = new Object[1];
		obj[0] = fkRP;

	    // getOpen items for the customer - we only want items that have outstanding amounts.
    		SQLResults openItemsResults = mm2DS.readData(SQL_OPEN_ITEMS_OWING, obj, 
        	"com.mm2.common.dbclasses.RPOpenInvoiceItems");
       
    	
       
    	Iterator itOpenItems = openItemsResults.iterator();		
    	
		while (itOpenItems.hasNext()){
			RPOpenInvoiceItems invoice = (RPOpenInvoiceItems) itOpenItems.next();

		
			BigDecimal singleInvAmt = getBalance(invoice.getPkInvoiceNumber(), invoice.getInvAmount());

			customerDueAmt = customerDueAmt.add(singleInvAmt);
			
			String sInvoices = "";
			String sAttempts="";
		
			// The test is on the running total, not on this invoice alone. Example: balances
			// -40.00 then 30.00 leave a total of -10.00, so the second invoice is not listed.
			if (customerDueAmt.compareTo(BigDecimal.ZERO) > 0 ){
				//only if invoice is causing amt to be positive
				sInvoices = rpInvoiceBalDueForm.getInvoices();
				
				sInvoices += invoice.getPkInvoiceNumber()+ " ";
				rpInvoiceBalDueForm.setInvoices(sInvoices);
				sAttempts = rpInvoiceBalDueForm.getCollectAttempts();
				sAttempts += invoice.getCollectAttempt() + " ";
				rpInvoiceBalDueForm.setCollectAttempts(sAttempts);
			}
		}
		
		rpInvoiceBalDueForm.setAmounts(customerDueAmt);
	return rpInvoiceBalDueForm;
}

	/**
	 * Returns null when no row matches or the query fails.
	 */
	public RPOpenInvoiceItems getInvoice(long pkInvoiceNumber) {
		
		Object[] obj = null;
		RPOpenInvoiceItems rpOpenInvoiceItem = null;
		
		obj = new Object[1];
		obj[0] = new Long(pkInvoiceNumber);
		
		try{
		SQLResults openItemsResults = mm2DS.readData(SQL_BILLED, obj,
				"com.mm2.common.dbclasses.RPOpenInvoiceItems");
		rpOpenInvoiceItem = (RPOpenInvoiceItems)openItemsResults.getSingleResultRecord();
		} catch (SQLException e){
		//TODO Add error message
		}
		
		return rpOpenInvoiceItem;
    }
	
}
