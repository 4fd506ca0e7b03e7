package com.mm2.common.base.beans;

import com.mm2.common.dbclasses.OtherDocuments;

public class OtherDocumentsBean extends OtherDocuments {

	/**
	 * Changing this value breaks reading instances serialized under the old one.
	 */
	private static final long serialVersionUID = 9041361860969611569L;

}
