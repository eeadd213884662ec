/*
 * Gives each model its JSON conversions by serializing the object's Jackson-visible properties
 * with a fresh ObjectMapper on every call. jsonObject and toJsonString serialize this object
 * directly. hashMap builds on jsonObject, reparsing its text into a map and flattening each value
 * to a string. A serialization or parse failure returns null instead of throwing.
 */
package com.valtatec.commonNet.model;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.fasterxml.jackson.core.JsonProcessingException;

import com.fasterxml.jackson.databind.ObjectMapper;

public abstract class BaseModel implements BaseCodable {

    @Override
    public HashMap<String, String> hashMap() {
        ObjectMapper jsonMapper = new ObjectMapper();
        // jsonObject is computed twice, here and again below; a null from any of its failure paths
        // makes the whole map null.
        if (this.jsonObject()==null){
            return null;
        }
        try {
            HashMap<String, Object> raw = jsonMapper.readValue(this.jsonObject().toString(), HashMap.class);
            HashMap<String, String> map = new HashMap<String, String>();
            for (Map.Entry<String, Object> entry : raw.entrySet()) {
                Object value = entry.getValue();
                // Strings and nulls pass through unchanged, while numbers, booleans, lists and
                // nested objects become their JSON text, so 20 becomes "20" and a list of 1 and 2
                // becomes "[1,2]".
                map.put(entry.getKey(), value == null || value instanceof String ? (String) value : jsonMapper.writeValueAsString(value));
            }
            return map;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public JSONObject jsonObject() {
        ObjectMapper jsonMapper = new ObjectMapper();
        try {
            String jsonS = jsonMapper.writeValueAsString(this);
            try {
                return new JSONObject(jsonS);
            } catch (JSONException e) {
                return null;
            }
        } catch (JsonProcessingException e) {
            return null;
        }
    }

    @Override
    public String toJsonString() {
        ObjectMapper jsonMapper = new ObjectMapper();
        try {
            return jsonMapper.writeValueAsString(this);
        } catch (JsonProcessingException e) {
            return null;
        }

    }

}
