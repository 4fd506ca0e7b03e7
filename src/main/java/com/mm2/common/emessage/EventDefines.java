/*
 * Static constants naming the recipient categories of event messages; each event type uses one as
 * its target, either a single category or several joined with a pipe.
 */
package com.mm2.common.emessage;

/**
 * Class contains static definitions for eMessage event messaging
 */
public class EventDefines {

    /**
     * The private constructor keeps this constant holder from being instantiated.
     */
    private EventDefines() {
    }
	
	// eMessage static definitions
    public static final int PROVIDER_TARGET_ID = -1;
    public static final String EMESSAGE_NO_TARGET           = "";
    public static final String EMESSAGE_FACILITY_TARGET     = "facilities";
    public static final String EMESSAGE_REF_PHYS_TARGET     = "referringphysicians";
    public static final String EMESSAGE_PROVIDER_TARGET     = "providers";
    public static final String EMESSAGE_TECH_TARGET         = "technicians";
    public static final String EMESSAGE_DISPATCH_REGIONS_TARGET = "dispatchregions";
    public static final String EMESSAGE_RADGROUP_TARGET     = "radgroups";
    public static final String EMESSAGE_RADIOLOGIST_TARGET  = "radiologists";
    public static final String EMESSAGE_ANSSEVICE_TARGET    = "answeringservices";
    public static final String EMESSAGE_CONSULTING_CLINICIAN_TARGET = "consultingclinicians";

    /**
     * Evaluates to "facilities|referringphysicians|providers", so an event using it addresses all
     * three categories at once.
     */
    public static final String TARGET_FRP = EMESSAGE_FACILITY_TARGET + "|" + EMESSAGE_REF_PHYS_TARGET + "|" + EMESSAGE_PROVIDER_TARGET;
    public static final String TARGET_PROVIDER_ONLY = EMESSAGE_PROVIDER_TARGET;   
}
