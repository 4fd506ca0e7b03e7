/*
 * Computes what is still owed on invoices: each balance is the invoice amount minus the summed
 * payment rows and credit rows in OpenInvoiceTransactions. The overloads that take a SQLProcessor
 * run inside the caller's open connection. The overloads without one open and close their own
 * connection from mm2DS and call them. getCustomerBalance adds these per-invoice balances.
 * sumOverPayments reads through the data source directly.
 */
package com.mm2.common.billing;

import com.mm2.common.MM2DataSource;
import com.mm2.common.dbclasses.OpenInvoiceItems;
import com.mm2.common.dbclasses.PPSOverpayment;
import com.webi.sqlframework.SQLProcessor;
import com.webi.sqlframework.SQLResults;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Iterator;

public class PPSInvoiceBalDue
{
	/**
	 * Each query sums one invoice's rows of one transaction type, P for payments and C for
	 * credits. SUM returns a single row whose value is null when the invoice has no such rows.
	 */
	private final String SQL_SUMPAYMENTS = "SELECT sum(amount) as amounts FROM OpenInvoiceTransactions WHERE fkInvoiceNumber=? AND transactionType='P'";
	private final String SQL_SUMCREDITS  = "SELECT sum(amount) as amounts FROM OpenInvoiceTransactions WHERE fkInvoiceNumber=? AND transactionType='C'";
	
	/**
	 * Used by the self-connecting methods and by sumOverPayments; the no-argument constructor
	 * creates a default MM2DataSource.
	 */
	private MM2DataSource mm2DS;
	
	public PPSInvoiceBalDue(MM2DataSource mm2DS)
	{
		this.mm2DS = mm2DS;
	}

	public PPSInvoiceBalDue()
	{
		this.mm2DS = new MM2DataSource();
	}
	
	/**
	 * Opens and closes its own connection. invAmount must not be null. If a query fails, the error
	 * is passed on to the caller after the rollback.
	 */
	public BigDecimal getBalance(long pkInvoiceNumber, BigDecimal invAmount) throws SQLException
	{
		SQLProcessor sqlProcessor  = new SQLProcessor();
		
		BigDecimal balance = new BigDecimal(0.0d);
		
		balance = balance.add(invAmount);  // start with invoice amount
		
		try
		{
			sqlProcessor.openConnection(mm2DS);
			// The three-argument overload does all the work in this connection, and its result
			// replaces the starting balance set above.
			balance = getBalance(pkInvoiceNumber, invAmount, sqlProcessor);
		}
		catch (SQLException e)
		{
			try
			{
				// A failed rollback is swallowed so that the original SQLException is the one
				// rethrown.
				sqlProcessor.rollbackTransaction();
			}
			catch (SQLException e2) {}
			throw e;
		}
		finally
		{
			// Runs on success and on failure, and a close error is ignored so it cannot replace
			// the result or the pending exception.
			try {sqlProcessor.closeConnection();} catch (SQLException e) {}
		}

		return balance;
	}
	
	/**
	 * Computes the invoice balance using the given sqlProcessor instead of creating a new one.
	 * @param pkInvoiceNumber
	 * @param invAmount
	 * @param sqlProcessor
	 * @return
	 * @throws SQLException
	 */
	public BigDecimal getBalance(long pkInvoiceNumber, BigDecimal invAmount, SQLProcessor sqlProcessor) throws SQLException
	{
		// The balance is the invoice amount minus credits minus payments; for example, 100.00 with
		// payments of 30.00 and credits of 20.00 gives 50.00. It goes negative when more was paid
		// or credited than invoiced. The processor must already be open, and it is neither
		// committed nor closed here.
		BigDecimal balance = new BigDecimal(0.0d);
		
		balance = balance.add(invAmount);  // start with invoice amount
		
		// get payments
		BigDecimal paymentsAmt = sumPayments(pkInvoiceNumber, sqlProcessor);
		
		// get credits		
		BigDecimal creditsAmt  = sumCredits(pkInvoiceNumber, sqlProcessor);	
		
		// subtract credits
		balance = balance.subtract(creditsAmt);
				
		balance = balance.subtract(paymentsAmt);
		
		return balance;
	}
	
	/**
	 * Opens its own connection; on SQLException it rolls back and returns zero rather than
	 * rethrowing.
	 */
	public BigDecimal sumPayments(long pkInvoiceNumber)
	{
		SQLProcessor sqlProcessor  = new SQLProcessor();
		
		BigDecimal payments = new BigDecimal (0.0d);
		
		try
		{
			sqlProcessor.openConnection(mm2DS);
			payments = sumPayments(pkInvoiceNumber, sqlProcessor);
		}
		catch (SQLException e)
		{
			try
			{
				sqlProcessor.rollbackTransaction();
			}
			catch (SQLException e2) {}
		}
		finally
		{
			try {sqlProcessor.closeConnection();} catch (SQLException e) {}
		}
		
		return payments;
	}
	
	/**
	 * Adds the amount of every PPSOverpayment row for this entity id and entity type. No rows
	 * gives zero, and read errors reach the caller.
	 */
	public BigDecimal sumOverPayments(long pkEntity, String entityType) throws java.sql.SQLException
	{
		String sql = "select * from PPSOverpayment where fkInvoicedEntity=? and invoiceEntityType=?";			 
		Object[]   params = new Object[2];
		params[0] = new Long(pkEntity);
		params[1] = entityType;
	 	
		SQLResults sqlResults = this.mm2DS.readData(sql, params, "com.mm2.common.dbclasses.PPSOverpayment");
		
		BigDecimal overpayAmt =  new BigDecimal (0.0d);
		
		Iterator it = sqlResults.iterator();
		while(it.hasNext())
		{
			PPSOverpayment item = (PPSOverpayment) it.next();
			overpayAmt = overpayAmt.add(item.getAmount());
		}
		
		return overpayAmt;
	}
	
	/**
	 * Same pattern as sumPayments(long) for credit rows: it uses its own connection, and on
	 * SQLException it rolls back and returns zero.
	 */
	public BigDecimal sumCredits(long pkInvoiceNumber)
	{
		SQLProcessor sqlProcessor  = new SQLProcessor();
		
		BigDecimal credits = new BigDecimal (0.0d);
		
		try
		{
			sqlProcessor.openConnection(mm2DS);
			credits = sumCredits(pkInvoiceNumber, sqlProcessor);
		}
		catch (SQLException e)
		{
			try
			{
				sqlProcessor.rollbackTransaction();
			}
			catch (SQLException e2) {}
		}
		finally
		{
			try {sqlProcessor.closeConnection();} catch (SQLException e) {}
		}
		
		return credits;
	}
	
	public BigDecimal sumPayments(long pkInvoiceNumber, SQLProcessor sqlProcessor) throws SQLException
	{
		Object[]         params        = null;
		SQLResults       sqlResults    = null;
		PPSInvoiceBalDueForm uiSelect      = null;
		
		params = new Object[1];			 
		params[0] = new Long(pkInvoiceNumber);
		sqlResults = sqlProcessor.executeQuery(SQL_SUMPAYMENTS, params, "com.mm2.common.billing.PPSInvoiceBalDueForm");
		
		uiSelect = null;
		
		BigDecimal paymentsAmt = new BigDecimal(0.0d);
		
		// Only the first element is read, which is the one aggregate row of the SUM query.
		if (sqlResults.hasResults())
		{
			params = sqlResults.array();
			uiSelect = (PPSInvoiceBalDueForm)params[0];
			
			try
			{
				paymentsAmt = uiSelect.getAmounts();
				// A SUM over no matching transactions comes back null and is mapped to zero so the
				// subtraction in getBalance works.
				if(paymentsAmt == null)
				{
					paymentsAmt = new BigDecimal(0.0d);
				}
			}
			catch (Exception e)
			{
				paymentsAmt = new BigDecimal(0.0d);			
			}
		}
		
		return paymentsAmt;
	}
	
	public BigDecimal sumCredits(long pkInvoiceNumber, SQLProcessor sqlProcessor) throws SQLException
	{
		Object[]         params        = null;
		SQLResults       sqlResults    = null;
		PPSInvoiceBalDueForm uiSelect      = null;
		
		params = new Object[1];			 
		params[0] = new Long(pkInvoiceNumber);
		
		sqlResults = sqlProcessor.executeQuery(SQL_SUMCREDITS, params, "com.mm2.common.billing.PPSInvoiceBalDueForm");
		
		uiSelect = null;
		
		BigDecimal creditsAmt = new BigDecimal(0.0d);
		
		if (sqlResults.hasResults())
		{
			params = sqlResults.array();
			uiSelect = (PPSInvoiceBalDueForm)params[0];
			
			try
			{
				creditsAmt = uiSelect.getAmounts();
				if(creditsAmt == null)
				{
					creditsAmt = new BigDecimal(0.0d);
				}
			}
			catch (Exception e)
			{
				creditsAmt = new BigDecimal(0.0d);			
			}
		}
		
		return creditsAmt;
	}
	
	/**
	 * Each row must be an OpenInvoiceItems. Every invoice opens its own connection, and an invoice
	 * whose query fails passes its error on.
	 */
	public BigDecimal getCustomerBalance(SQLResults allInvoices) throws SQLException
	{
		BigDecimal customerDueAmt = new BigDecimal(0.0d);		
		
		Iterator it = allInvoices.iterator();
		while(it.hasNext())
		{
			OpenInvoiceItems invoice = (OpenInvoiceItems) it.next();
			
			BigDecimal singleInvAmt = getBalance(invoice.getPkInvoiceNumber(), invoice.getInvAmount());
			
			// Balances add with their signs, so a 50.00 balance and an overpaid invoice at -10.00
			// give a customer total of 40.00. An empty result set gives zero.
			customerDueAmt = customerDueAmt.add(singleInvAmt);
		}
		
		return customerDueAmt;
	}
}
