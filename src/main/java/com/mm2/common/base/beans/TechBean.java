/*
 * Extends Technicians with a hasOrders flag, an elapsed value, a procedure type name and a region
 * count, which start at false, 0, empty text and 0.
 */
package com.mm2.common.base.beans;

import com.mm2.common.dbclasses.Technicians;

public class TechBean extends Technicians {

	private static final long serialVersionUID = 3536273693641507257L;
	private boolean hasOrders = false;
	private int elapsed = 0;
	private String procTypeName = "";
	private int regionCnt = 0;

	/**
	 * The boolean getter uses the get prefix, so bean tools expose the property hasOrders through
	 * getHasOrders.
	 */
	public void setHasOrders(boolean hasOrders) { this.hasOrders = hasOrders; }
	public boolean getHasOrders() { return this.hasOrders; }
	
	public int getElapsed() {return elapsed;}
	public void setElapsed(int elapsed) {this.elapsed = elapsed;}
	
	public String getProcTypeName() { return this.procTypeName; }
	public void setProcTypeName( String procName ) { this.procTypeName = procName; }
	
	public int getRegionCnt(){ return this.regionCnt; }
	public void setRegionCnt(int cnt) { this.regionCnt = cnt; }

}
