/*
 * Subclasses ResponsibleParties as its own bean type, adding only a serialVersionUID and a
 * constructor.
 */
package com.mm2.common.base.beans;

import com.mm2.common.dbclasses.ResponsibleParties;

public class ResponsiblePartyBean extends ResponsibleParties {

	private static final long serialVersionUID = -8728050056907350032L;

	public ResponsiblePartyBean() {
		init();
	}
	private void init() {}
}
