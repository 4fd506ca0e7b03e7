/*
 * Subclasses InsurancePlans as its own bean type, adding only a serialVersionUID and a
 * constructor.
 */
package com.mm2.common.base.beans;

import com.mm2.common.dbclasses.InsurancePlans;

public class InsurancePlanBean extends InsurancePlans {
	
	private static final long serialVersionUID = -8582027253612148201L;

	public InsurancePlanBean() {
		init();
	}
	private void init() {}

}
