package com.mm2.common.base.formbeans;

import com.mm2.common.dbclasses.TechDispatchRegionModalities;
import com.webi.framework.BadDataException;
import com.webi.framework.IFormBean;

/**
 * FormBean used to associate techs with dispatch regions and procedure types
 */
public class TechDispatchRegionModalitiesFormBean extends TechDispatchRegionModalities implements IFormBean
{
    // this method validates that the data in this FormBean is ready for
    // persisitnce to the database. It should throw a BadDataException if
    // the data is not acceptable for any reason
    public void validateData() throws BadDataException
    {
        // Each key must be positive; zero or a negative value counts as not chosen. The technician
        // is reported first.
        if (getFkTechnician() <= 0)
            throw new BadDataException("Technician ID is required.");
        if (getFkDispatchRegion() <= 0)
            throw new BadDataException("Dispatch Region ID is required.");
        if (getFkProcedureType()<=0)
            throw new BadDataException("Procedure Type ID is required.");        
    }
}
