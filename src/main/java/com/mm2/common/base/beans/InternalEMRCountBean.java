/*
 * Holds order and report totals for one EMR name and interface type; the counts start at 0 and the
 * text at "".
 */
package com.mm2.common.base.beans;

import java.io.Serializable;

public class InternalEMRCountBean implements Serializable {

	private static final long serialVersionUID = -5894793854474406886L;
	
	/**
	 * These fields have no access modifier, so classes in this package can read and write them
	 * directly, bypassing the setters.
	 */
	String emrName = "";
	String interfaceType = "";
	long totalOrders = 0;
	long totalReports = 0;
	
	public String getEmrName() {
		return emrName;
	}
	public void setEmrName(String emrName) {
		this.emrName = emrName;
	}
	public String getInterfaceType() {
		return interfaceType;
	}
	public void setInterfaceType(String interfaceType) {
		this.interfaceType = interfaceType;
	}
	public long getTotalOrders() {
		return totalOrders;
	}
	public void setTotalOrders(long totalOrders) {
		this.totalOrders = totalOrders;
	}
	public long getTotalReports() {
		return totalReports;
	}
	public void setTotalReports(long totalReports) {
		this.totalReports = totalReports;
	}
}
