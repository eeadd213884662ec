/*
 * Declares the three JSON and string-map conversions that every model supplies.
 */
package com.valtatec.commonNet.model;

import java.util.HashMap;

import org.json.JSONObject;

public interface BaseCodable {
    JSONObject jsonObject();

    HashMap<String, String> hashMap();

    String toJsonString();

}
