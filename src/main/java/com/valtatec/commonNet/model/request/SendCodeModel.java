package com.valtatec.commonNet.model.request;

import com.valtatec.commonNet.model.BaseModel;

/**
 * 描述 <br> 短信验证码请求: mobile, and type 1 for a login code, 0 for a registration code<br>
 * ---------------------
 */
public class SendCodeModel extends BaseModel {
    private String mobile;
    private int type;

    public String getMobile() {
        return mobile;
    }

    public int getType() {
        return type;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setType(int type) {
        this.type = type;
    }
}
