package com.mm2.common.dbclasses;

import java.io.Serializable;

/**
 * A class defining the data object //Eventmessagesubs
 * 
 */
public class EventMessageSubs implements Serializable 
{

	private static final long serialVersionUID = -1997774901686498426L;
	private long pkEventMessageList;
	/**
	 * target, fromList and toList start as empty strings, so a fresh object never returns null
	 * from their getters.
	 */
	private String target = "";
	/**
	 * targetId and messageId have no initializer and read 0 until set.
	 */
	private long targetId;
	private long messageId;
	private String fromList = "";
	private String toList = "";

	/**
	 * @return the fromList
	 */
	public String getFromList() {
		return fromList;
	}
	/**
	 * @param fromList the fromList to set
	 */
	public void setFromList(String fromList) {
		// Setters store the argument as given, so passing null here makes getFromList return null
		// despite the empty default.
		this.fromList = fromList;
	}
	/**
	 * @return the messageId
	 */
	public long getMessageId() {
		return messageId;
	}
	/**
	 * @param messageId the messageId to set
	 */
	public void setMessageId(long messageId) {
		this.messageId = messageId;
	}
	/**
	 * @return the pkEventMessageList
	 */
	public long getPkEventMessageList() {
		return pkEventMessageList;
	}
	/**
	 * @param pkEventMessageList the pkEventMessageList to set
	 */
	public void setPkEventMessageList(long pkEventMessageList) {
		this.pkEventMessageList = pkEventMessageList;
	}
	/**
	 * @return the target
	 */
	public String getTarget() {
		return target;
	}
	/**
	 * @param target the target to set
	 */
	public void setTarget(String target) {
		this.target = target;
	}
	/**
	 * @return the targetId
	 */
	public long getTargetId() {
		return targetId;
	}
	/**
	 * @param targetId the targetId to set
	 */
	public void setTargetId(long targetId) {
		this.targetId = targetId;
	}
	/**
	 * @return the toList
	 */
	public String getToList() {
		return toList;
	}
	/**
	 * @param toList the toList to set
	 */
	public void setToList(String toList) {
		this.toList = toList;
	}
}
