package com.mm2.common.dbclasses;

import com.webi.util.Timestamps;

import java.io.Serializable;

/**
 * A class defining the data object //Eventmessages
 * 
 */
public class EventMessages implements Serializable 
{

	// Fields

	private static final long serialVersionUID = 5909514945382537655L;
	/**
	 * The key and fkEventMetaMessage are primitive longs and read 0 until set.
	 */
	private long pkEventMessage;
	private long fkEventMetaMessage;
	private String subject;
	private String mailMessage;
	/**
	 * Unlike EventMessageSubs, fromList and toList have no initializer and return null until set,
	 * so callers must handle null.
	 */
	private String fromList;
	private String toList;
	private String mimetype;
	/**
	 * processedTS stays null until setProcessedTS runs; nothing here fills it from savedTS or the
	 * clock.
	 */
	private Timestamps savedTS;
	private Timestamps processedTS;
	
	/**
	 * @return the fkEventMetaMessage
	 */
	public long getFkEventMetaMessage() {
		return fkEventMetaMessage;
	}
	/**
	 * @param fkEventMetaMessage the fkEventMetaMessage to set
	 */
	public void setFkEventMetaMessage(long fkEventMetaMessage) {
		this.fkEventMetaMessage = fkEventMetaMessage;
	}
	/**
	 * @return the fromList
	 */
	public String getFromList() 
	{
		return fromList;
	}
	/**
	 * @param fromList the fromList to set
	 */
	public void setFromList(String fromList) 
	{
		this.fromList = fromList;
	}
	/**
	 * @return the mailMessage
	 */
	public String getMailMessage() 
	{
		return mailMessage;
	}
	/**
	 * @param mailMessage the mailMessage to set
	 */
	public void setMailMessage(String mailMessage) 
	{
		this.mailMessage = mailMessage;
	}
	/**
	 * @return the mimetype
	 */
	public String getMimetype() 
	{
		return mimetype;
	}
	/**
	 * @param mimetype the mimetype to set
	 */
	public void setMimetype(String mimetype) 
	{
		this.mimetype = mimetype;
	}
	/**
	 * @return the pkEventMessage
	 */
	public long getPkEventMessage() 
	{
		return pkEventMessage;
	}
	/**
	 * @param pkEventMessage the pkEventMessage to set
	 */
	public void setPkEventMessage(long pkEventMessage) 
	{
		this.pkEventMessage = pkEventMessage;
	}
	/**
	 * @return the processedTS
	 */
	public Timestamps getProcessedTS() 
	{
		return processedTS;
	}
	/**
	 * @param processedTS the processedTS to set
	 */
	public void setProcessedTS(Timestamps processedTS) 
	{
		// The Timestamps reference is stored, not copied, so later changes to the passed object
		// show through getProcessedTS.
		this.processedTS = processedTS;
	}
	/**
	 * @return the savedTS
	 */
	public Timestamps getSavedTS() 
	{
		return savedTS;
	}
	/**
	 * @param savedTS the savedTS to set
	 */
	public void setSavedTS(Timestamps savedTS) 
	{
		this.savedTS = savedTS;
	}
	/**
	 * @return the subject
	 */
	public String getSubject() 
	{
		return subject;
	}
	/**
	 * @param subject the subject to set
	 */
	public void setSubject(String subject) 
	{
		this.subject = subject;
	}
	/**
	 * @return the toList
	 */
	public String getToList() 
	{
		return toList;
	}
	/**
	 * @param toList the toList to set
	 */
	public void setToList(String toList) 
	{
		this.toList = toList;
	}
}
