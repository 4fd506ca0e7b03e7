/*
 * Holds one facility's columns as plain fields with no behaviour beyond get and set: values go in
 * through the setters when a row is read and come out through the getters when it is bound. The
 * record links to other tables by key. fkDispatchRegion leads to a dispatch region, which in turn
 * points to a BusinessRegions row. fkCorpFacility leads to a CorpFacilities owner, defaultRG to a
 * radiology group, and pricingSchedule to a price schedule.
 */
package com.mm2.common.dbclasses;

import com.webi.util.Dates;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 * Serializable row of the Facilities table (one nursing home, hospital or other site that orders
 * exams). Read with SELECT *, so every column has a setter; written by FacilityDAO.
 * Strings start "", keys and counts 0, percentages BigDecimal.ZERO; startDate and lastUpdatedTS
 * start null (FacilityDAO stores a null startDate as SQL NULL). No setter validates or converts.
 */
public class Facilities implements Serializable {

    /**
     * ExamBean and ClinicianPublishFormBean use the same number. Java serialization compares it
     * only against streams of this same class, so the sharing has no effect. Changing it makes
     * earlier serialized Facilities rows unreadable.
     */
    private static final long serialVersionUID = 7653507098585928485L;

    /**
     * Primary key. It is also 0 on a bean whose key was never set.
     */
    private long pkFacility;
    private String name = "";
    /**
     * The site's own address. The billing fields further down form a second, separate address, and
     * nothing here copies one into the other when one is empty.
     */
    private String addr1 = "";
    private String addr2 = "";
    private String city = "";
    private String state = "";
    private String postalCode = "";
    private String county = "";
    private String phone = "";
    private String fax = "";
    private String email = "";
    private String nursingContact = "";
    private String billingContact = "";
    private String billingEmail = "";
    /**
     * Billing address. It is kept apart from addr1 through postalCode, so an invoice address can
     * differ from the site address.
     */
    private String billingAddr1 = "";
    private String billingAddr2 = "";
    private String billingCity = "";
    private String billingState = "";
    private String billingPostalCode = "";
    private String billingPhone = "";
    /**
     * A percentage stored exactly as given, with no scale or rounding applied here. For example,
     * 1.5 and 1.50 stay distinct: equals tells them apart, while compareTo returns 0 for them.
     */
    private BigDecimal financeChargePct = BigDecimal.ZERO;
    /**
     * Key of the pricing schedule (AvailableSchedules) used to bill this facility.
     */
    private long pricingSchedule;
    /**
     * Key of the facility's dispatch region. That region's fkBusinessRegion then leads to a
     * BusinessRegions row.
     */
    private long fkDispatchRegion;
    /**
     * Place-of-service code as text, e.g. "12" (patient home).
     */
    private String placeOfServiceCode = "";
    private String facilityComments = "";
    /**
     * A primitive int, so it cannot hold an absent value. A bean never given a count reports 0
     * beds.
     */
    private int bedCount;
    /**
     * Kept as text, so leading zeros and any formatting survive unchanged.
     */
    private String facilityNPI = "";
    /**
     * Owning CorpFacilities row; 0 means none and is written as SQL NULL.
     */
    private long fkCorpFacility;
    /**
     * "A" active, "I" inactive.
     */
    private String statusFlag = "";
    private String adminContact = "";
    private String adminEmail = "";
    /**
     * Starts null rather than as an empty Dates, so a reader must check for null before calling
     * methods on it.
     */
    private Dates startDate;
    /**
     * The six discount percentages each start at BigDecimal.ZERO, so a new bean reports no
     * discount until a value is set. A setter given null replaces that zero with null.
     */
    private BigDecimal idtfDiscountPct = BigDecimal.ZERO;
    private BigDecimal xrayDiscountPct = BigDecimal.ZERO;
    private BigDecimal ekgDiscountPct = BigDecimal.ZERO;
    private BigDecimal transDiscountPct = BigDecimal.ZERO;
    private BigDecimal setupDiscountPct = BigDecimal.ZERO;
    private BigDecimal specialDiscountPct = BigDecimal.ZERO;
    private String providerSalesRep = "";
    private String providerServiceRep = "";
    /**
     * EMR settings are text codes stored as given; no allowed values are checked here.
     */
    private String emrStatusFlag = "";
    private String emrHoldForReview = "";
    private String emrName = "";
    private String patientsReqInsFlag = "";
    private String reportExportFlag = "";
    /**
     * Latitude and longitude are held as text, not numbers, so any arithmetic needs parsing first.
     * The empty string is their start value.
     */
    private String lat = "";
    private String lon = "";
    /**
     * Default radiology group (Providers key); 0 means none and is written as SQL NULL.
     */
    private long defaultRG;
    private String orderScript = "";
    /**
     * Invoice sort key; only stored and bound, never interpreted here.
     */
    private String invSort = "";
    private String freeformCode = "";
    /**
     * Set by FacilityDAO on every update.
     */
    private Timestamp lastUpdatedTS;

    /**
     * Leaves every field at its declared start value. The bean is filled afterwards through the
     * setters.
     */
    public Facilities() {
    }

    /**
     * Accepts any long, including 0 and negatives; nothing here ties the value to an existing row.
     */
    public void setPkFacility(long pkFacility) {
        this.pkFacility = pkFacility;
    }

    public long getPkFacility() {
        return pkFacility;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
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

    public void setCounty(String county) {
        this.county = county;
    }

    public String getCounty() {
        return county;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getFax() {
        return fax;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setNursingContact(String nursingContact) {
        this.nursingContact = nursingContact;
    }

    public String getNursingContact() {
        return nursingContact;
    }

    public void setBillingContact(String billingContact) {
        this.billingContact = billingContact;
    }

    public String getBillingContact() {
        return billingContact;
    }

    public void setBillingEmail(String billingEmail) {
        this.billingEmail = billingEmail;
    }

    public String getBillingEmail() {
        return billingEmail;
    }

    public void setBillingAddr1(String billingAddr1) {
        this.billingAddr1 = billingAddr1;
    }

    public String getBillingAddr1() {
        return billingAddr1;
    }

    public void setBillingAddr2(String billingAddr2) {
        this.billingAddr2 = billingAddr2;
    }

    public String getBillingAddr2() {
        return billingAddr2;
    }

    public void setBillingCity(String billingCity) {
        this.billingCity = billingCity;
    }

    public String getBillingCity() {
        return billingCity;
    }

    public void setBillingState(String billingState) {
        this.billingState = billingState;
    }

    public String getBillingState() {
        return billingState;
    }

    public void setBillingPostalCode(String billingPostalCode) {
        this.billingPostalCode = billingPostalCode;
    }

    public String getBillingPostalCode() {
        return billingPostalCode;
    }

    public void setBillingPhone(String billingPhone) {
        this.billingPhone = billingPhone;
    }

    public String getBillingPhone() {
        return billingPhone;
    }

    /**
     * Keeps the reference passed in. BigDecimal is immutable, so sharing it with the caller cannot
     * change this row later.
     */
    public void setFinanceChargePct(BigDecimal financeChargePct) {
        this.financeChargePct = financeChargePct;
    }

    public BigDecimal getFinanceChargePct() {
        return financeChargePct;
    }

    /**
     * Any long is accepted. Nothing checks that a schedule with this key exists.
     */
    public void setPricingSchedule(long pricingSchedule) {
        this.pricingSchedule = pricingSchedule;
    }

    public long getPricingSchedule() {
        return pricingSchedule;
    }

    public void setFkDispatchRegion(long fkDispatchRegion) {
        this.fkDispatchRegion = fkDispatchRegion;
    }

    public long getFkDispatchRegion() {
        return fkDispatchRegion;
    }

    /**
     * The code is compared as text, so "12" and "012" are different values to any string
     * comparison.
     */
    public void setPlaceOfServiceCode(String placeOfServiceCode) {
        this.placeOfServiceCode = placeOfServiceCode;
    }

    public String getPlaceOfServiceCode() {
        return placeOfServiceCode;
    }

    public void setFacilityComments(String facilityComments) {
        this.facilityComments = facilityComments;
    }

    public String getFacilityComments() {
        return facilityComments;
    }

    /**
     * No range check: a negative count is stored as given.
     */
    public void setBedCount(int bedCount) {
        this.bedCount = bedCount;
    }

    public int getBedCount() {
        return bedCount;
    }

    public void setFacilityNPI(String facilityNPI) {
        this.facilityNPI = facilityNPI;
    }

    public String getFacilityNPI() {
        return facilityNPI;
    }

    public void setFkCorpFacility(long fkCorpFacility) {
        this.fkCorpFacility = fkCorpFacility;
    }

    public long getFkCorpFacility() {
        return fkCorpFacility;
    }

    /**
     * Any string is accepted, including null and codes other than "A" and "I". This class does not
     * restrict the flag to those two.
     */
    public void setStatusFlag(String statusFlag) {
        this.statusFlag = statusFlag;
    }

    public String getStatusFlag() {
        return statusFlag;
    }

    public void setAdminContact(String adminContact) {
        this.adminContact = adminContact;
    }

    public String getAdminContact() {
        return adminContact;
    }

    public void setAdminEmail(String adminEmail) {
        this.adminEmail = adminEmail;
    }

    public String getAdminEmail() {
        return adminEmail;
    }

    /**
     * Null is allowed and returns the field to its start state.
     */
    public void setStartDate(Dates startDate) {
        this.startDate = startDate;
    }

    public Dates getStartDate() {
        return startDate;
    }

    /**
     * Stores the value with its own scale. For example, 5 and 5.00 are equal by compareTo but not
     * by equals.
     */
    public void setIdtfDiscountPct(BigDecimal idtfDiscountPct) {
        this.idtfDiscountPct = idtfDiscountPct;
    }

    public BigDecimal getIdtfDiscountPct() {
        return idtfDiscountPct;
    }

    public void setXrayDiscountPct(BigDecimal xrayDiscountPct) {
        this.xrayDiscountPct = xrayDiscountPct;
    }

    public BigDecimal getXrayDiscountPct() {
        return xrayDiscountPct;
    }

    public void setEkgDiscountPct(BigDecimal ekgDiscountPct) {
        this.ekgDiscountPct = ekgDiscountPct;
    }

    public BigDecimal getEkgDiscountPct() {
        return ekgDiscountPct;
    }

    public void setTransDiscountPct(BigDecimal transDiscountPct) {
        this.transDiscountPct = transDiscountPct;
    }

    public BigDecimal getTransDiscountPct() {
        return transDiscountPct;
    }

    public void setSetupDiscountPct(BigDecimal setupDiscountPct) {
        this.setupDiscountPct = setupDiscountPct;
    }

    public BigDecimal getSetupDiscountPct() {
        return setupDiscountPct;
    }

    public void setSpecialDiscountPct(BigDecimal specialDiscountPct) {
        this.specialDiscountPct = specialDiscountPct;
    }

    public BigDecimal getSpecialDiscountPct() {
        return specialDiscountPct;
    }

    public void setProviderSalesRep(String providerSalesRep) {
        this.providerSalesRep = providerSalesRep;
    }

    public String getProviderSalesRep() {
        return providerSalesRep;
    }

    public void setProviderServiceRep(String providerServiceRep) {
        this.providerServiceRep = providerServiceRep;
    }

    public String getProviderServiceRep() {
        return providerServiceRep;
    }

    public void setEmrStatusFlag(String emrStatusFlag) {
        this.emrStatusFlag = emrStatusFlag;
    }

    public String getEmrStatusFlag() {
        return emrStatusFlag;
    }

    public void setEmrHoldForReview(String emrHoldForReview) {
        this.emrHoldForReview = emrHoldForReview;
    }

    public String getEmrHoldForReview() {
        return emrHoldForReview;
    }

    public void setEmrName(String emrName) {
        this.emrName = emrName;
    }

    public String getEmrName() {
        return emrName;
    }

    /**
     * Text flag stored as given. Its value is not interpreted anywhere in this class.
     */
    public void setPatientsReqInsFlag(String patientsReqInsFlag) {
        this.patientsReqInsFlag = patientsReqInsFlag;
    }

    public String getPatientsReqInsFlag() {
        return patientsReqInsFlag;
    }

    public void setReportExportFlag(String reportExportFlag) {
        this.reportExportFlag = reportExportFlag;
    }

    public String getReportExportFlag() {
        return reportExportFlag;
    }

    /**
     * No parsing or range check, so a value such as "abc" is stored as readily as "40.7".
     */
    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLat() {
        return lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLon() {
        return lon;
    }

    /**
     * 0 is the "none" value for this key. Any other number is stored without checking that such a
     * group exists.
     */
    public void setDefaultRG(long defaultRG) {
        this.defaultRG = defaultRG;
    }

    public long getDefaultRG() {
        return defaultRG;
    }

    public void setOrderScript(String orderScript) {
        this.orderScript = orderScript;
    }

    public String getOrderScript() {
        return orderScript;
    }

    public void setInvSort(String invSort) {
        this.invSort = invSort;
    }

    public String getInvSort() {
        return invSort;
    }

    public void setFreeformCode(String freeformCode) {
        this.freeformCode = freeformCode;
    }

    public String getFreeformCode() {
        return freeformCode;
    }

    /**
     * Keeps the caller's Timestamp object itself. Timestamp is mutable, so later changes made by
     * the caller show in this row.
     */
    public void setLastUpdatedTS(Timestamp lastUpdatedTS) {
        this.lastUpdatedTS = lastUpdatedTS;
    }

    /**
     * Returns the stored object, so a caller that changes it changes this row too. It is null
     * until a value is first set.
     */
    public Timestamp getLastUpdatedTS() {
        return lastUpdatedTS;
    }

}
