/*
 * Holds the token pair and expiry strings from a token-refresh response. Unlike most response
 * models here, it lacks ignoreUnknown, so with Jackson's default settings an unexpected JSON
 * property makes parsing fail.
 */
package com.valtatec.commonNet.model.response;

import com.valtatec.commonNet.model.BaseModel;

/**
 * 描述 <br> refresh_token刷新Json模型<br>
 * ---------------------
 */

public class LoginWithTokenResponse extends BaseModel {
    /**
     * The private fields are bound only through the accessors, and the underscore names make the
     * JSON keys access_token and refresh_token.
     */
    private String refresh_token;
    private String access_token;
    private String accessTokenExpire;
    private String refreshTokenExpire;


    public String getAccessTokenExpire() {
        return accessTokenExpire;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getRefreshTokenExpire() {
        return refreshTokenExpire;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setAccessTokenExpire(String accessTokenExpire) {
        this.accessTokenExpire = accessTokenExpire;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setRefreshTokenExpire(String refreshTokenExpire) {
        this.refreshTokenExpire = refreshTokenExpire;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }
}
