/*
 * Subclasses FacilityFax as its own bean type, adding only a serialVersionUID and a constructor.
 */
package com.mm2.common.base.beans;

import com.mm2.common.dbclasses.FacilityFax;

public class FacilityFaxBean extends FacilityFax {

	private static final long serialVersionUID = 7651326521388613023L;

	public FacilityFaxBean() {
		init();
	}
	private void init() {}

}
