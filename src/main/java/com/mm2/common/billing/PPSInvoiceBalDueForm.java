/*
 * Holds the single amounts column returned by the SUM queries in PPSInvoiceBalDue.
 */
package com.mm2.common.billing;

import java.math.BigDecimal;

public class PPSInvoiceBalDueForm 
{
	private BigDecimal amounts;

	public void setAmounts(BigDecimal amounts)
	{
		this.amounts = amounts;
	}

	public BigDecimal getAmounts()
	{
		return amounts;
	}

}
