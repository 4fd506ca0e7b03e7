/*
 * Extends IDTFPayerCodes with a description and a missingInMaster flag that starts false.
 */
package com.mm2.common.base.beans;

import com.mm2.common.dbclasses.IDTFPayerCodes;

public class IDTFBean extends IDTFPayerCodes  {

	private static final long serialVersionUID = 8771568415791271465L;
	private String description = "";
	private boolean missingInMaster = false;

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public boolean getMissingInMaster() {
		return missingInMaster;
	}

	/**
	 * Returns the value it just stored, so setMissingInMaster(true) yields true.
	 */
	public boolean setMissingInMaster(boolean missingInMaster) {
		this.missingInMaster = missingInMaster;
		return missingInMaster;
	}
}
