/*
 * Holds a procedure type as a serializable bean of a long key, a name and a locations string; the
 * accessors only store and return these, and locations stays one string with no parsing here.
 */
package com.mm2.common.dbclasses;

import java.io.Serializable;

public class ProcedureTypes implements Serializable
{
	private static final long serialVersionUID = -8904124412633297956L;
	private long pkProcedureType;
	private String name;
	private String locations;

	public void setPkProcedureType(long pkProcedureType)
	{
		this.pkProcedureType = pkProcedureType;
	}

	public long getPkProcedureType()
	{
		return pkProcedureType;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public void setLocations(String locations)
	{
		this.locations = locations;
	}

	public String getLocations()
	{
		return locations;
	}

}
