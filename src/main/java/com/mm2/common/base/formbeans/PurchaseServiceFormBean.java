/*
 * Purchase-service bean exposed as a form bean, whose validateData requires a non-empty
 * description and then a price, throwing BadDataException with the first failing message.
 */
package com.mm2.common.base.formbeans;

import com.mm2.common.base.beans.PurchaseServiceBean;
import com.webi.framework.BadDataException;
import com.webi.framework.IFormBean;
import com.webi.util.GeneralUtils;

public class PurchaseServiceFormBean extends PurchaseServiceBean implements IFormBean
{


    private static final long serialVersionUID = -2939233594387395043L;

    @Override
    public void validateData() throws BadDataException
    {
	if (GeneralUtils.nullOrEmpty(getPsDescription())) throw new BadDataException("Description must be entered.");
	// Only presence is tested; any non-null price, including zero, passes.
	if (getPsPrice() == null) throw new BadDataException("Price must be entered.");
    }

}// end PurchaseServiceFormBean
