/*
 * Carries an amount total with two space-separated lists (invoice numbers and collection attempts)
 * that line up by position, and turns those lists into one filled-in link per invoice.
 */
package com.mm2.common.billing;

import com.webi.util.GeneralUtils;

import java.math.BigDecimal;

public class RPInvoiceBalDueForm {

	private BigDecimal amounts;
	/**
	 * Starts empty rather than null so callers can append with += and get no "null" text.
	 */
	private String invoices = ""; //all invoice numbers separated by spaces
	private String collectAttempts= "";
	
	public RPInvoiceBalDueForm(){
 		
	}

	public void setAmounts(BigDecimal amounts) {
		this.amounts = amounts;
	}

	public BigDecimal getAmounts() {
		return this.amounts;
	}

	public void setInvoices(String invoices) {
		this.invoices = invoices;
	}

	public String getInvoices() {
		return this.invoices;
	}
	
	public void setCollectAttempts(String collectAttempts) {
		this.collectAttempts = collectAttempts;
	}

	public String getCollectAttempts() {
		return this.collectAttempts;
	}
	
	/**
	 * Pairs tokens by index: link "inv=~&a=#" with invoices "12 15" and attempts "1 2" gives
	 * "inv=12&a=1" and "inv=15&a=2", so attempts needs at least as many tokens as invoices.
	 */
	public String[] buildInvoiceLink(String link, String invoices, String attempts){
		String trimmedInvoices = invoices.trim();
		// A blank or empty invoice list yields an empty array.
		if (GeneralUtils.nullOrEmpty(trimmedInvoices)){
		return new String[] {};	
	 }
	String[] aInv = trimmedInvoices.split(" ");
	String[] aAttempts = attempts.split(" ");
	String[] aNewLinks = new String[aInv.length];
	for (int i = 0; i < aInv.length; i++){
		
		String tmpLink = "";
		tmpLink = link.replaceAll("~",aInv[i]);
		tmpLink = tmpLink.replaceAll("#", aAttempts[i]);
		aNewLinks[i]=tmpLink;
		
	}
	
	return aNewLinks;		
		
	}
}
