/*
 * Carries a single record's values as independent fields behind getter and setter pairs. The
 * setters store whatever they receive, null included, and the getters hand back that same
 * reference or number.
 */
package com.mm2.common.dbclasses;

import com.webi.util.Timestamps;

import java.io.Serializable;

public class RadWorkList implements Serializable 
{
	/**
	 * Must stay the same for serialized instances to be read back; a different value makes
	 * deserialization throw InvalidClassException.
	 */
	private static final long serialVersionUID = -6254646791777468358L;

	private long	pkRadWorkListExam;
	private long	radGroup;
	private String	radNotes;
	private String	radType;
	private Timestamps	radTS;
	private String 	radStudySent;
	
	public RadWorkList()
	{
	}

	//Getters and Setters

	public void setPkRadWorkListExam (long pkRadWorkListExam)
	{
		this.pkRadWorkListExam = pkRadWorkListExam;
	}
	public long getPkRadWorkListExam ()
	{
		return pkRadWorkListExam;       
	}
	
	public void setRadGroup (long radGroup)
	{
		this.radGroup = radGroup;
	}
	public long getRadGroup ()
	{
		return radGroup;       
	}
	
	public void setRadNotes (String radNotes)
	{
		this.radNotes = radNotes;
	}
	public String getRadNotes ()
	{
		return radNotes;       
	}
	
	public void setRadType (String radType)
	{
		this.radType = radType;
	}
	public String getRadType ()
	{
		return radType;       
	}
	
	/**
	 * Stores the given reference itself, so a caller still holding the object shares it with this
	 * bean.
	 */
	public void setRadTS (Timestamps radTS)
	{
		this.radTS = radTS;
	}
	public Timestamps getRadTS ()
	{
		return radTS;       
	}
	
	public void setRadStudySent (String radStudySent)
	{
		this.radStudySent = radStudySent;
	}
	public String getRadStudySent ()
	{
		return radStudySent;       
	}
	
}
