/*
 * Holds one user record as a serializable bean: a user key, a main-entity key, a login ID, group,
 * password, PIN and PIN-expiry text, a status flag, names, a technician key and a last-login date.
 * Accessors store and return each field exactly as given, with no checking, encoding or parsing.
 * As a result, groups and pinExpire keep whatever string format the caller supplies.
 */
package com.mm2.common.dbclasses;

import com.webi.util.Dates;

import java.io.Serializable;

public class ProviderUsers implements Serializable
{
	/**
	 * Fixed so serialized copies keep matching this class; a new value makes older copies fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 2086450115097726676L;
	private long pkUserID;           
	private long fkMainEntityID;    
	private String userID;            
	private String groups;            
	private String password;          
	private String statusFlag;        
	private String lastName;          
	private String firstName;         
	private String pin;               
	private String pinExpire;         
	/**
	 * Primitive long keys read 0 when never set, so 0 cannot tell an unset link from a stored 0.
	 */
	private long fkTechnician;  
	/**
	 * Null until set; because the field is not transient, an instance serializes only if the Dates
	 * value it holds is serializable.
	 */
	private Dates lastLogin;      
	
	public void setPkUserID(long pkUserID)
	{
		this.pkUserID = pkUserID;
	}
	public long getPkUserID()
	{
		return pkUserID;
	}
	public void setFkMainEntityID(long fkMainEntityID)
	{
		this.fkMainEntityID = fkMainEntityID;
	}
	public long getFkMainEntityID()
	{
		return fkMainEntityID;
	}
	public void setUserID(String userID)
	{
		this.userID = userID;
	}
	public String getUserID()
	{
		return userID;
	}
	public void setGroups(String groups)
	{
		this.groups = groups;
	}
	public String getGroups()
	{
		return groups;
	}
	public void setPassword(String password)
	{
		this.password = password;
	}
	public String getPassword()
	{
		return password;
	}
	public void setStatusFlag(String statusFlag)
	{
		this.statusFlag = statusFlag;
	}
	public String getStatusFlag()
	{
		return statusFlag;
	}
	public void setLastName(String lastName)
	{
		this.lastName = lastName;
	}
	public String getLastName()
	{
		return lastName;
	}
	public void setFirstName(String firstName)
	{
		this.firstName = firstName;
	}
	public String getFirstName()
	{
		return firstName;
	}
	public void setPin(String pin)
	{
		this.pin = pin;
	}
	public String getPin()
	{
		return pin;
	}
	public void setPinExpire(String pinExpire)
	{
		this.pinExpire = pinExpire;
	}
	public String getPinExpire()
	{
		return pinExpire;
	}
	public void setFkTechnician(long fkTechnician)
	{
		this.fkTechnician = fkTechnician;
	}
	public long getFkTechnician()
	{
		return fkTechnician;
	}
	public void setLastLogin(Dates lastLogin)
	{
		this.lastLogin = lastLogin;
	}
	public Dates getLastLogin()
	{
		return lastLogin;
	}

	

	

}
