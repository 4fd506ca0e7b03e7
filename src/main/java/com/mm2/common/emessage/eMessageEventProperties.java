package com.mm2.common.emessage;

/**
 * Interface to define the event properties.
 */
public interface eMessageEventProperties {
    /**
     * Implemented by eMessageEventTypes. The target may hold several pipe-joined names.
     */
    String getLabel();
    long getId();
    String getTarget();
	String getMimeType();
}
