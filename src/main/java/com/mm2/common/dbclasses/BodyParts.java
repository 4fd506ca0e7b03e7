/*
 * Holds the three text values of one body part record in a Serializable bean; each setter
 * overwrites its field, and each getter returns it, so calls can come in any order and unset
 * fields read as null.
 */
package com.mm2.common.dbclasses;

import java.io.Serializable;

public class BodyParts implements Serializable {

	/** Creates new BodyParts */
    public BodyParts() {
    }

	private static final long serialVersionUID = -7885649865405413537L;

	//1
	private String pkCPTCodeBodyPart;
	public void setPkCPTCodeBodyPart(String pkCPTCodeBodyPart) {
		this.pkCPTCodeBodyPart = pkCPTCodeBodyPart;
	}

	public String getPkCPTCodeBodyPart() {
		return pkCPTCodeBodyPart;
	}

	//2
	private String cptDescription;
	public void setCptDescription(String cptDescription) {
		this.cptDescription = cptDescription;
	}

	public String getCptDescription() {
		return cptDescription;
	}

	//3
	private String bodyPart;
	public void setBodyPart(String bodyPart) {
		this.bodyPart = bodyPart;
	}

	public String getBodyPart() {
		return bodyPart;
	}

}
