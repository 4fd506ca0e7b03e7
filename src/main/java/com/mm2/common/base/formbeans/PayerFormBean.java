/*
 * Payer bean used as a form; it adds search and request type fields and a limited flag.
 * validateData always requires the payer name and payer type. Only when the request type is 2 does
 * it also require the mailing address, a zip code in pattern form, and both pairs of provider id
 * and qualifier, throwing BadDataException on the first miss.
 */
package com.mm2.common.base.formbeans;

import com.mm2.common.MM2Defines;
import com.mm2.common.base.beans.PayerBean;
import com.webi.framework.BadDataException;
import com.webi.framework.IFormBean;
import com.webi.util.GeneralUtils;

public class PayerFormBean extends PayerBean implements IFormBean
{
    private static final long serialVersionUID = 5298547933924190237L;

    private int search_type = 0;
    /**
     * request_type starts at 1, so a fresh bean gets only the name and type checks until
     * setRequestType(2) is called.
     */
    private int request_type = 1;

    /**
     * Only stored and returned here; validateData does not read it.
     */
    private boolean limited =  false;
    
    public PayerFormBean()
    {
 		search_type = 0;
    }
    
    public boolean isLimited() {
		return limited;
	}

	public void setLimited(boolean limited) {
		this.limited = limited;
	}

	public int getSearchType()
    {
	return search_type;
    }

    public void setSearchType(int search_type)
    {
	this.search_type = search_type;
    }

    public int getRequestType()
    {
	return request_type;
    }

    public void setRequestType(int request_type)
    {
	this.request_type = request_type;
    }


    @Override
    public void validateData() throws BadDataException
    {

	if(GeneralUtils.nullOrEmpty(getPayerName())) throw new BadDataException("Must enter a name");
	if(GeneralUtils.nullOrEmpty(getInsClaimIndFlag())) throw new BadDataException("Must select a payer type.");

		//Address and provider id fields are only checked for request type 2
	if(getRequestType() == 2)
	{
	    if(GeneralUtils.nullOrEmpty(getAddr1())) throw new BadDataException("Must enter an address.");
	    if(GeneralUtils.nullOrEmpty(getCity())) throw new BadDataException("Must enter a city.");
	    if(GeneralUtils.nullOrEmpty(getState())) throw new BadDataException("Must enter a state.");
	    // Once the state is known to be non-empty, it is stored upper-cased, so "tx" becomes "TX".
	    // This happens before the zip check, so the change stays even if a later check throws.
	    String st = getState();
	    this.setState(st.toUpperCase());
	    if(GeneralUtils.nullOrEmpty(getPostalCode())) throw new BadDataException("Must enter a zip code.");
	    if(!GeneralUtils.matchString(getPostalCode(), MM2Defines.ZIP_PATTERN)) 
	    throw new BadDataException("Zip code must be xxxxx or xxxxx-xxxx.  Warning billing software may require 9 digits to get paid.");
	    if(GeneralUtils.nullOrEmpty(getPayToQual())) throw new BadDataException("Must enter payer provider id qualifier. Use Employer Tax ID as Default.");
	    if(GeneralUtils.nullOrEmpty(getPayToID())) throw new BadDataException("Must enter payer provider id for x-ray. If payer has not issued one, then use your Provider Tax ID Number.");
	    if(GeneralUtils.nullOrEmpty(getNonXrayPayToQual())) throw new BadDataException("Must enter IDTF provider id qualifier.");
	    if(GeneralUtils.nullOrEmpty(getNonXrayPayToID())) throw new BadDataException("Must enter IDTF payer provider id.");
	}
    }

}// end PayerFormBean
