// Stand-in for the in-house com.webi framework, which is not available; written from the calls the
// library makes.
package com.webi.util;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.BeanDescription;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationConfig;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.ser.BeanPropertyWriter;
import com.fasterxml.jackson.databind.ser.BeanSerializerModifier;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds AJAX reply text: a bean's properties as a JSON object (Jackson), or an error object
 * {"success":"false","errorMsg":"..."}. Date values appear as their JDBC text (see DateTime).
 * A getter that throws is written as null; if a bean still cannot be written, the error object
 * is returned instead.
 */
public class JSONWebiHelper {
    private static final ObjectMapper MAPPER = new ObjectMapper()
        .disable(SerializationFeature.FAIL_ON_EMPTY_BEANS)
        .disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS)
        .registerModule(new SimpleModule().setSerializerModifier(new BeanSerializerModifier() {
            @Override
            public List<BeanPropertyWriter> changeProperties(SerializationConfig config,
                    BeanDescription desc, List<BeanPropertyWriter> props) {
                List<BeanPropertyWriter> safe = new ArrayList<>(props.size());
                for (BeanPropertyWriter p : props) {
                    safe.add(new SafeWriter(p));
                }
                return safe;
            }
        }));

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
        } catch (Exception e) {
            String why = e instanceof JsonProcessingException ? ((JsonProcessingException) e).getOriginalMessage() : e.toString();
            return error("Could not convert " + javaClass.getClass().getName() + " to JSON: " + why);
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

    /** Calls the getter once; a getter that throws yields null instead of failing the whole bean. */
    private static final class SafeWriter extends BeanPropertyWriter {
        private static final long serialVersionUID = 1L;

        SafeWriter(BeanPropertyWriter base) {
            super(base);
        }

        @Override
        public void serializeAsField(Object bean, JsonGenerator gen, SerializerProvider prov) throws Exception {
            Object value;
            try {
                value = get(bean);
            } catch (Exception e) {
                value = null;
            }
            gen.writeFieldName(_name);
            if (value == null) {
                gen.writeNull();
                return;
            }
            JsonSerializer<Object> ser = _serializer != null ? _serializer : prov.findValueSerializer(value.getClass(), this);
            ser.serialize(value, gen, prov);
        }
    }
}
