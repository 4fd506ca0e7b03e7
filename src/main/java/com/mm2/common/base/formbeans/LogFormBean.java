/*
 * Adds a from date and a to date to the log bean. Both start as null and are only stored and
 * returned here.
 */
package com.mm2.common.base.formbeans;

import com.mm2.common.base.beans.LogBean;
import com.webi.util.Dates;

public class LogFormBean extends LogBean {
	private static final long serialVersionUID = 139229609429877948L;

	private Dates fromDate = null;
	private Dates toDate = null;
	
	public Dates getFromDate() { return fromDate;}
	public void setFromDate(Dates fromDate) { this.fromDate = fromDate;}
	
	public Dates getToDate() { return toDate;}
	public void setToDate(Dates toDate) { this.toDate = toDate;}
}
