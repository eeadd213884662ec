package app.anr;

import com.amap.api.services.core.AMapException;

/**
 * Checks the result codes of the search service's answers.
 */
public final class ServiceErrors {
    private ServiceErrors() {
    }

    /** Throws for every code but the service's success codes (0 for errcode, 10000 for infocode). */
    public static void checkResponseCode(int code, String info) throws AMapException {
        if (code != 0 && code != 10000) {
            throw new AMapException(info, code);
        }
    }
}
