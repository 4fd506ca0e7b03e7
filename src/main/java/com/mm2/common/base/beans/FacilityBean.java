/*
 * Subclasses Facilities as its own bean type, adding only a serialVersionUID and a constructor.
 */
package com.mm2.common.base.beans;

import com.mm2.common.dbclasses.Facilities;

public class FacilityBean extends Facilities {
	
	private static final long serialVersionUID = 2264309222943750131L;

	public FacilityBean() {
		init();
	}
	private void init() {}

}
