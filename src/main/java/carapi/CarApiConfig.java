package carapi;

import java.util.HashMap;
import java.util.Map;

import account.UserSession;

/**
 * What every vendor API request carries: the client's User-Agent and the session token as
 * Authorization (empty while logged out).
 */
public final class CarApiConfig {

    public static Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("User-Agent", "android");
        headers.put("Authorization", UserSession.instance.getToken());
        return headers;
    }

    public static Map<String, String> baseConfig() {
        return getHeaders();
    }
}
