package com.valtatec.commonNet.model.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.valtatec.commonNet.model.BaseCodable;

import java.util.ArrayList;

/**
 * 描述 <br> 列表接口返回的统一Json模型: code 0 is success, msg the server's message, data the list<br>
 * ---------------------
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseArrayResponse<T extends BaseCodable> {
    private int code;
    private String msg;
    private ArrayList<T> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<T> getData() {
        return data;
    }
}
