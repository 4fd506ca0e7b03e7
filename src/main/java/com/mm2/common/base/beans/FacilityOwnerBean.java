/*
 * Subclasses CorpFacilities as its own bean type, adding only a serialVersionUID and a
 * constructor.
 */
package com.mm2.common.base.beans;

import com.mm2.common.dbclasses.CorpFacilities;

public class FacilityOwnerBean extends CorpFacilities {
	
	private static final long serialVersionUID = 2081929516777851467L;

	public FacilityOwnerBean() {
		init();
	}
	private void init() {}
}
