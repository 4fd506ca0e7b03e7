/*
 * Subclasses ClaimsDetail with no members of its own beyond a serialVersionUID.
 */
package com.mm2.common.base.beans;

import com.mm2.common.dbclasses.ClaimsDetail;

public class ClaimDetailBean extends ClaimsDetail {
	
	private static final long serialVersionUID = -5852043926020737719L;

}
