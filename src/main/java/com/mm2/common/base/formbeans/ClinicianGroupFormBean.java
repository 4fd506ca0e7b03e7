/*
 * Form bean over the clinician group record: the constructor and validateData both keep emrName
 * non-null, and validateData rejects a missing group name.
 */
package com.mm2.common.base.formbeans;

import com.mm2.common.dbclasses.ClinicianGroups;
import com.webi.framework.BadDataException;
import com.webi.framework.IFormBean;
import com.webi.util.GeneralUtils;

public class ClinicianGroupFormBean extends ClinicianGroups implements IFormBean {

    private static final long serialVersionUID = 1290886293347407828L;

    /**
     * Default Constructor
     */
    public ClinicianGroupFormBean() {
       // Starts emrName as "" so an unbound form never carries null there.
       this.setEmrName("");

        
    }
    
    
    @Override
    public void validateData() throws BadDataException {
        //Group name is required
        if (GeneralUtils.nullOrEmpty(this.getName())) {
            throw new BadDataException("You must enter a physician group name.");
        }
		
		// A null or empty EMR name is normalised to "" instead of being rejected.
		if(GeneralUtils.nullOrEmpty(this.getEmrName())) {
			 this.setEmrName("");
		}
    }
    
   


	
}
