package app.api;

import java.util.Map;

import carapi.CarApiBase;
import carapi.CarApiConfig;

/**
 * The account endpoints of the vendor API. The SMS code endpoint is one for every purpose: the
 * request's type says which (1 login, 0 registration, 2 password reset).
 */
public enum ApiEndpoints implements CarApiBase {
    LOGIN("/sys/auth/login"),
    LOGINCODE("/sys/sms/code"),
    REGESTCODE("/sys/sms/code"),
    FORGETCODE("/sys/sms/code"),
    REGIST("/sys/user/register"),
    FORGET("/sys/user/forget"),
    USERINFO("/sys/user/info"),
    LOGOUT("/sys/auth/logout"),
    UNREGIST("/sys/user/unregist");

    public final String path;

    ApiEndpoints(String path) {
        this.path = path;
    }

    @Override
    public final String getUrl() {
        return "https://www.carlink.example/api" + path;
    }

    @Override
    public final Map<String, String> getHeaders() {
        return CarApiConfig.getHeaders();
    }

    /** No account endpoint has path parameters. */
    @Override
    public final Map<String, String> getParams() {
        return null;
    }
}
