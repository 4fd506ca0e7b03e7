package com.mm2.common.base.formbeans;

import com.mm2.common.dbclasses.BodyParts;
import com.webi.framework.BadDataException;
import com.webi.framework.IFormBean;
import com.webi.util.GeneralUtils;

/**
 * Form bean in support of body parts table
 * 
 */

public class BPartFormBean extends BodyParts implements IFormBean {

    private static final long serialVersionUID = 612258444823283527L;

    /**
     *
     * @throws BadDataException
     */
    @Override
    public void validateData() throws BadDataException {
        //Validate : cpt code field
        if (GeneralUtils.nullOrEmpty(this.getPkCPTCodeBodyPart())) {
            // Fields are checked in the order CPT code, description, body part, and only the first
            // missing one is reported.
            throw new BadDataException("CPT Code Required.");
        } 
        
        //Validate : cpt description field
        if (GeneralUtils.nullOrEmpty(this.getCptDescription())) {
            throw new BadDataException("CPT Description Required.");
        } 
        
        //Validate : body part field
        if (GeneralUtils.nullOrEmpty(this.getBodyPart())) {
            throw new BadDataException("Body Part Required.");
        } 
        
    }
    
}
