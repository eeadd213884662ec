package com.valtatec.commonNet.model.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.valtatec.commonNet.model.BaseModel;

/**
 * 描述 <br> 登录/找回密码请求: mobile with a password, an SMS code, or both<br>
 * ---------------------
 * Unset values are left out of the JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class LoginSendModel extends BaseModel {
    private String mobile;
    private String password;
    private String code;

    public String getCode() {
        return code;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
