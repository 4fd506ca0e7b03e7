/*
 * Subclasses Providers with no members of its own beyond a serialVersionUID.
 */
package com.mm2.common.base.beans;

import com.mm2.common.dbclasses.Providers;

public class ProviderBean extends Providers {

	private static final long serialVersionUID = 3556975190254079441L;

}
