package com.mm2.common.base.formbeans;

import com.mm2.common.dbclasses.BusinessRegions;
import com.webi.framework.BadDataException;
import com.webi.framework.IFormBean;

/**
 * Form bean in support of business regions table
 * 
 */

public class BusinessRegionFormBean extends BusinessRegions implements IFormBean {


    /**
     * Accepts every submission; no field is checked.
     */
    @Override
    public void validateData() throws BadDataException {
        
    }
    
}
