package com.mm2.common.base.formbeans;

import com.mm2.common.base.beans.InsurancePlanBean;
import com.webi.framework.BadDataException;
import com.webi.framework.IFormBean;
import com.webi.util.Dates;
import com.webi.util.GeneralUtils;

/**
 * Form bean for adding, updating or swapping a patient's insurance plan.
 * Besides the plan columns it carries: payerName (the name of a new payer, used when fkPayer is
 * -1), the swap request (swapPlanType, the new payer responsibility code of this plan, and
 * swapPlanID, the plan it trades places with, -1 for none), and the subscriber's details, which
 * are stored as XML in nonPatientSubscriberXML when the patient is not the subscriber
 * (relationship2patient other than "18" = self).
 */
public class InsurancePlanFormBean extends InsurancePlanBean implements IFormBean {

    private static final long serialVersionUID = 7559671235719589202L;

    private String payerName = "";
    private String swapPlanType = "";
    /**
     * -1 means this plan is not swapped with another one.
     */
    private long swapPlanID = -1;
    private String lastName = "";
    private String firstName = "";
    private String middleName = "";
    private String suffix = "";
    private String addr1 = "";
    private String addr2 = "";
    private String city = "";
    private String state = "";
    private String postalCode = "";
    private String genderCode = "";
    private Dates dob;
    private String sSNum = "";

    public InsurancePlanFormBean() {
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    public String getPayerName() {
        return payerName;
    }

    public void setSwapPlanType(String swapPlanType) {
        this.swapPlanType = swapPlanType;
    }

    public String getSwapPlanType() {
        return swapPlanType;
    }

    public void setSwapPlanID(long swapPlanID) {
        this.swapPlanID = swapPlanID;
    }

    public long getSwapPlanID() {
        return swapPlanID;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setAddr1(String addr1) {
        this.addr1 = addr1;
    }

    public String getAddr1() {
        return addr1;
    }

    public void setAddr2(String addr2) {
        this.addr2 = addr2;
    }

    public String getAddr2() {
        return addr2;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setGenderCode(String genderCode) {
        this.genderCode = genderCode;
    }

    public String getGenderCode() {
        return genderCode;
    }

    public void setDob(Dates dob) {
        this.dob = dob;
    }

    public Dates getDob() {
        return dob;
    }

    public void setSSNum(String sSNum) {
        this.sSNum = sSNum;
    }

    public String getSSNum() {
        return sSNum;
    }

    /**
     * Only the preconditions that InsuranceDAO relies on are checked; no further rules can be
     * derived from the callers. Stops at the first failure.
     * <ul>
     * <li>the relationship to the patient must be chosen;</li>
     * <li>a new payer (fkPayer -1) needs a payer name;</li>
     * <li>when the patient is not the subscriber (relationship other than "18"), the
     * subscriber's date of birth is required.</li>
     * </ul>
     */
    @Override
    public void validateData() throws BadDataException {
        if (GeneralUtils.nullOrEmpty(getRelationship2patient())) {
            throw new BadDataException("Must select the patient's relationship to the subscriber.");
        }
        if (getFkPayer() == -1 && GeneralUtils.nullOrEmpty(payerName)) {
            throw new BadDataException("Payer name must be entered.");
        }
        if (!getRelationship2patient().equalsIgnoreCase("18") && dob == null) {
            throw new BadDataException("Subscriber date of birth must be entered.");
        }
    }

}
