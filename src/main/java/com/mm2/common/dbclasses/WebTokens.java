/*
 * Holds a token string, an associated data string and a creation time for one record. The fields
 * are set and read only through getter and setter pairs that do no checks.
 */
package com.mm2.common.dbclasses;

import com.webi.util.Timestamps;

import java.io.Serializable;

public class WebTokens implements Serializable
{
	/**
	 * Changing this breaks loading of previously serialized instances.
	 */
	private static final long serialVersionUID = 6812652099188975029L;
	
	private long	pkTokenID;
	private String	token;
	private String	data;
	/**
	 * Not set by the constructor; it stays null until setCreatedTS is called.
	 */
	private Timestamps	createdTS;
	
	public WebTokens()
	{
	}
	
	public void setPkTokenID (long pkTokenID)
	{
		this.pkTokenID = pkTokenID;
	}
	public long getPkTokenID ()
	{
		return pkTokenID;       
	}
	
	public void setToken (String token)
	{
		this.token = token;
	}
	public String getToken ()
	{
		return token;       
	}
	
	public void setData (String data)
	{
		this.data = data;
	}
	public String getData ()
	{
		return data;       
	}
	
	public void setCreatedTS (Timestamps createdTS)
	{
		this.createdTS = createdTS;
	}
	public Timestamps getCreatedTS ()
	{
		return createdTS;       
	}
}
