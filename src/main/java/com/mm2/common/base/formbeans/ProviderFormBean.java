/*
 * Provider bean exposed as a form bean; a caller that runs validateData on it gets an
 * UnsupportedOperationException rather than a BadDataException message.
 */
package com.mm2.common.base.formbeans;

import com.mm2.common.base.beans.ProviderBean;
import com.webi.framework.BadDataException;
import com.webi.framework.IFormBean;

public class ProviderFormBean extends ProviderBean implements IFormBean
{

    private static final long serialVersionUID = 2675955107408635001L;

    /**
     * Not supported; always throws UnsupportedOperationException.
     * @throws BadDataException
     */
    @Override
    public void validateData() throws BadDataException
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
