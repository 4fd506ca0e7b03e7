/*
 * Extends PurchaseServices with a radiology group name that starts as empty text and is stored as
 * given by its setter.
 */
package com.mm2.common.base.beans;

import com.mm2.common.dbclasses.PurchaseServices;

public class PurchaseServiceBean extends PurchaseServices  {

	private static final long serialVersionUID = -8250571466373430206L;
	private String radiologyGroupName = "";

	public void setRadiologyGroupName(String radiologyGroupName) {
		this.radiologyGroupName = radiologyGroupName;
	}

	public String getRadiologyGroupName() {
		return radiologyGroupName;
	}
}
