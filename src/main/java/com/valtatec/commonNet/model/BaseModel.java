package com.valtatec.commonNet.model;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import jsonerror.JsonException;

import jsonmapper.JsonMapper;

public abstract class BaseModel implements BaseCodable {

    @Override
    public HashMap<String, String> hashMap() {
        // Returns null when jsonObject() gives null or the mapper throws. This object is
        // serialized twice, once for the check and once for the map.
        JsonMapper jsonMapper = new JsonMapper();
        if (this.jsonObject()==null){
            return null;
        }
        try {
            HashMap<String, String> map = jsonMapper.fromJson(HashMap.class, this.jsonObject().toString());
            return map;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public JSONObject jsonObject() {
        // A mapper failure and a JSONException both yield null, never an exception.
        JsonMapper jsonMapper = new JsonMapper();
        try {
            String jsonS = jsonMapper.toJson(this);
            try {
                return new JSONObject(jsonS);
            } catch (JSONException e) {
                return null;
            }
        } catch (JsonException e) {
            return null;
        }
    }

    @Override
    public String toJsonString() {
        // Null when the mapper fails.
        JsonMapper jsonMapper = new JsonMapper();
        try {
            return jsonMapper.toJson(this);
        } catch (JsonException e) {
            return null;
        }

    }

}
