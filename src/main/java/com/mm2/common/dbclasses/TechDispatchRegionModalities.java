/*
 * Groups three long key values behind getters and setters. Unlike the neighbouring record classes,
 * it is not Serializable and relies on the implicit no-argument constructor, which leaves all
 * three at 0.
 */
package com.mm2.common.dbclasses;

public class TechDispatchRegionModalities {
	
	private long 	fkDispatchRegion;
	private long    fkTechnician;
	private long    fkProcedureType;

	public long getFkDispatchRegion() {
		return fkDispatchRegion;
	}
	public void setFkDispatchRegion(long fkDispatchRegion) {
		this.fkDispatchRegion = fkDispatchRegion;
	}
	public long getFkTechnician() {
		return fkTechnician;
	}
	public void setFkTechnician(long fkTechnician) {
		this.fkTechnician = fkTechnician;
	}
	public long getFkProcedureType() {
		return fkProcedureType;
	}
	public void setFkProcedureType(long fkProcedureType) {
		this.fkProcedureType = fkProcedureType;
	}
}
