/*
 * Extends Payers with a fee schedule name, a payer type and a yesDelete flag; the text starts
 * empty and the flag false.
 */
package com.mm2.common.base.beans;

import com.mm2.common.dbclasses.Payers;

public class PayerBean extends Payers  {
	
	private static final long serialVersionUID = 3026929074844615697L;

	private String feeScheduleName = "";
	private String payerType = "";
	private boolean yesDelete = false;
	
	public void setFeeScheduleName(String feeScheduleName) { this.feeScheduleName = feeScheduleName; }
	public String getFeeScheduleName() { return this.feeScheduleName; }

	public void setPayerType(String payerType) { this.payerType = payerType; }
	public String getPayerType() { return this.payerType; }

	/**
	 * The getter uses the get prefix rather than is, so bean tools see the property yesDelete
	 * through getYesDelete.
	 */
	public void setYesDelete( boolean b ) { this.yesDelete = b; }
	public boolean getYesDelete() { return this.yesDelete; }
}
