package com.valtatec.commonNet.model.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.valtatec.commonNet.model.BaseModel;

/**
 * 描述 <br> 用户信息Json模型<br>
 * ---------------------
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginResponse extends BaseModel {
    private String username;

    public String getUsername() {
        return username;
    }
}
