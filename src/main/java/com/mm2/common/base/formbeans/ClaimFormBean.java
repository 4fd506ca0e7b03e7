/*
 * Binds claim form data through the fields inherited from ClaimBean. Its validateData throws an
 * unchecked UnsupportedOperationException on every call, never a BadDataException.
 */
package com.mm2.common.base.formbeans;

import com.mm2.common.base.beans.ClaimBean;
import com.webi.framework.BadDataException;
import com.webi.framework.IFormBean;

/**
 * Form bean in support of claims
 * 
 */

public class ClaimFormBean extends ClaimBean implements IFormBean {


    private static final long serialVersionUID = -3192261865983069014L;

    /**
     *
     * @throws BadDataException
     */
    @Override
    public void validateData() throws BadDataException {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    
}
