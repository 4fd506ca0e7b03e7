// Stand-in for the in-house com.webi framework, which is not available; written from the calls the
// library makes.
package com.webi.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Builds AJAX reply text: a bean's properties as a JSON object (Jackson), or an error object
 * {"success":"false","errorMsg":"..."}. Date values appear as their JDBC text (see DateTime).
 * A bean that cannot be written gives the error object instead.
 */
public class JSONWebiHelper {
    private static final ObjectMapper MAPPER = new ObjectMapper()
        .disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);

    private Object javaClass;
    private String errorMsg = "";

    public void setJavaClass(Object bean) {
        this.javaClass = bean;
    }

    /** The bean as a JSON object; "{}" when no bean was set. */
    public String jsonToString() {
        if (javaClass == null) {
            return "{}";
        }
        try {
            return MAPPER.writeValueAsString(javaClass);
        } catch (JsonProcessingException e) {
            return error("Could not convert " + javaClass.getClass().getName() + " to JSON: " + e.getOriginalMessage());
        }
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /** {"success":"false","errorMsg":"..."} */
    public String jsonToErrorString() {
        return error(errorMsg);
    }

    private static String error(String msg) {
        ObjectNode node = MAPPER.createObjectNode();
        node.put("success", "false");
        node.put("errorMsg", msg == null ? "" : msg);
        return node.toString();
    }
}
