package com.valtatec.commonNet.model.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.valtatec.commonNet.model.BaseCodable;

/**
 * 描述 <br> 接口返回的统一Json模型: code 0 is success, msg the server's message, result the model<br>
 * ---------------------
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseResponse<T extends BaseCodable> {
    private int code;
    private String msg;
    private T result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }
}
