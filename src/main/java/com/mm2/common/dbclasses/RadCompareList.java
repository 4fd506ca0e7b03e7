/*
 * Holds one record's values in plain fields, each read and written only through its own getter and
 * setter pair. No setter checks its input or links one field to another. A new instance has 0 in
 * every long and null in every String until set.
 */
package com.mm2.common.dbclasses;

import java.io.Serializable;

public class RadCompareList implements Serializable
{
	/**
	 * Changing this value makes streams written with the old value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 3149737619456848245L;

	private long	pkRadCompareList;
	/**
	 * Set on its own, apart from pkRadCompareList; nothing here checks that the number matches any
	 * other record.
	 */
	private long	fkRadWorkList;
	private String  radCompareType;
	private long 	radCompareExam;
	private String 	imageList;
	private String 	radCompareCPTCode;

	public RadCompareList ()
	{
	}

	//Getters and Setters
	
	public void setPkRadCompareList (long pkRadCompareList)
	{
		this.pkRadCompareList = pkRadCompareList;
	}
	public long getPkRadCompareList ()
	{
		return pkRadCompareList;       
	}
	
	public void setFkRadWorkList (long fkRadWorkList)
	{
		this.fkRadWorkList = fkRadWorkList;
	}
	public long getFkRadWorkList ()
	{
		return fkRadWorkList;       
	}
	
	public void setRadCompareType (String radCompareType)
	{
		this.radCompareType = radCompareType;
	}
	public String getRadCompareType ()
	{
		return radCompareType;       
	}
	
	public void setRadCompareExam (long radCompareExam)
	{
		this.radCompareExam = radCompareExam;
	}
	public long getRadCompareExam ()
	{
		return radCompareExam;       
	}
	
	public void setImageList (String imageList)
	{
		this.imageList = imageList;
	}
	public String getImageList ()
	{
		return imageList;       
	}
	
	public void setRadCompareCPTCode (String radCompareCPTCode)
	{
		this.radCompareCPTCode = radCompareCPTCode;
	}
	public String getRadCompareCPTCode ()
	{
		return radCompareCPTCode;       
	}
}
