/*
 * Lists every event message type, each pairing a numeric id with a display label, a target built
 * from the category constants, and a MIME type for the message body. The getters expose these
 * values through the property interface. findById maps a stored numeric id back to its constant by
 * scanning values().
 */
package com.mm2.common.emessage;

import static com.mm2.common.emessage.EventDefines.*;

/**
 * Enum Types Defined for use in eMessage messaging.
 */
public enum eMessageEventTypes implements  eMessageEventProperties {
    EMESSAGE_EVT_NONE(0, "None", EMESSAGE_NO_TARGET, ""),
    EMESSAGE_EVT_CRITICAL_FINDINGS(1, "Critical Findings", TARGET_FRP, "text/plain"),
    EMESSAGE_EVT_RESULTS_SAVED(2, "Results Saved", TARGET_FRP, "text/plain"),
    EMESSAGE_EVT_RADIOLOGIST_ADDED(3, "Radiologist Added", TARGET_PROVIDER_ONLY, "text/plain"),
    EMESSAGE_EVT_REFER_ADDED(4, "Referring Physician Added", TARGET_PROVIDER_ONLY, "text/plain"),
    EMESSAGE_EVT_STAT_RESULTS_SAVED(5, "Stat Results Saved", TARGET_PROVIDER_ONLY, "text/plain"),

    /**
     * Ids from 50000 up are the internal event types, and each of these has a single category as
     * its target rather than a pipe-joined list.
     */
    EMESSAGE_EVT_INTERNAL_ORDER_ADDED (50000, "New Order Added", EMESSAGE_DISPATCH_REGIONS_TARGET, "text/plain"),
    EMESSAGE_EVT_INTERNAL_ORDER_CANCEL (50001, "Order Cancel", EMESSAGE_DISPATCH_REGIONS_TARGET, "text/plain"),
    EMESSAGE_EVT_INTERNAL_TECH_ASSIGNED (50002, "Send Assign Order Message to Tech", EMESSAGE_TECH_TARGET, "text/plain"),
    EMESSAGE_EVT_INTERNAL_TECH_NOTICE_ORDER_CANCEL (50003, "Send Cancel Message to Tech", EMESSAGE_TECH_TARGET, "text/plain"),
    EMESSAGE_EVT_INTERNAL_TECH_SHIFT_STATUS (50004, "Send Shift Status Message to Tech", EMESSAGE_TECH_TARGET, "text/plain"),
    EMESSAGE_EVT_INTERNAL_FACILITY_BILL_UNDECIDED (50005, "Send Bill Undecided Message to Facility", EMESSAGE_FACILITY_TARGET, "text/plain"),
    EMESSAGE_EVT_INTERNAL_FACILITY_INVOICE_NOTICE (50006, "Send Invoice Notice Message to Facility", EMESSAGE_FACILITY_TARGET, "text/plain"),
    EMESSAGE_EVT_INTERNAL_CONSULTING_CLINICIAN_NOTICE (50007, "Send Notice Message to Consulting Clinician", EMESSAGE_CONSULTING_CLINICIAN_TARGET, "text/plain"),
    /**
     * This is the only type with a text/html body; every other type except EMESSAGE_EVT_NONE uses
     * text/plain.
     */
    EMESSAGE_EVT_INTERNAL_ESIGN_NOTICE (50008, "Send ESign Notice Message to Referring Physician", EMESSAGE_REF_PHYS_TARGET, "text/html"),
    EMESSAGE_EVT_INTERNAL_LONGTERM_ERRORS_NOTICE (50009, "Send Long Term Listener Error Notice", EMESSAGE_PROVIDER_TARGET, "text/plain"),
    EMESSAGE_EVT_INTERNAL_RAD_NOTIFY (50010, "Send Radiology Group Notification Messages", EMESSAGE_RADGROUP_TARGET, "text/plain"),
    EMESSAGE_EVT_INTERNAL_ILINKHL7_ERRORS_NOTICE (50011, "Send HL7 Error Messages to Providers and Support", EMESSAGE_PROVIDER_TARGET, "text/plain");

    private final String label;
    private final long id;
    private final String target;
	private final String mimeType;
        
    /**
     * The int id is widened into the long field, so getId and findById compare long values.
     */
    private eMessageEventTypes(final int id, final String label, final String target, final String mimeType) {
        this.label = label;
        this.id = id;
        this.target = target;
		this.mimeType = mimeType;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getTarget() {
        return target;
    }

	@Override
    public String getMimeType() {
		return mimeType;
	}

    /**
     * Find Enum value based on id value
     * @param id - Id value to match on
     * @return Enum value of type
     */
    public static eMessageEventTypes findById(final long id) {
        // Scans values() in declaration order and returns the first constant whose id matches; no
        // two ids are equal, so at most one can match. For example, findById(50002) returns
        // EMESSAGE_EVT_INTERNAL_TECH_ASSIGNED.
        for (final eMessageEventTypes evt : values()) {
            if (evt.id == id) {
                return evt;
            }
        }
        // An unknown id such as 6 or 49999 is not mapped to EMESSAGE_EVT_NONE; the caller gets an
        // IllegalArgumentException instead.
        throw new IllegalArgumentException("Message ID not found for value: " + id);
    }
}
