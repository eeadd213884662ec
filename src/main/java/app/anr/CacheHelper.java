package app.anr;

import android.os.SystemClock;

import java.nio.charset.StandardCharsets;

/**
 * Request helpers of the search SDK: protocol choice, degrade rules and timeouts, the device-id
 * request bodies, and reading back stored payloads.
 */
public final class CacheHelper {
    public static CacheHelper instance;

    /** Sends the request in its normal form with its own timeout. */
    public static HttpResult sendRequest(HttpRequestBase request) throws RequestException {
        prepare(request);
        return HttpClient.execute(request, DegradeMode.DegradeStrategy.NEVER_GRADE, request.connectionTimeout);
    }

    /** Asks for https when the request's protocol is 2 and the platform rules want https. */
    public static void prepare(HttpRequestBase request) {
        if (request.protocol == 2) {
            request.useHttps = HttpsDecisionUtil.InstanceHolder.instance.shouldUseHttps();
        }
    }

    /** Every request may be tried in its normal form first. */
    public static boolean canRequestDirect(HttpRequestBase request) {
        return true;
    }

    /** Only an https request has a degraded (plain http) form. */
    public static boolean canDegrade(HttpRequestBase request) {
        return request.useHttps;
    }

    /** The time left of the request's timeout since startTime, at least one second. */
    public static int remainingTimeout(HttpRequestBase request, long startTime) {
        long elapsed = startTime == 0L ? 0L : SystemClock.elapsedRealtime() - startTime;
        return (int) Math.max(1000L, request.connectionTimeout - elapsed);
    }

    /** Builds the body of a device-id request from its parameters. */
    public static FetchParams buildRequest(FetchParams params) {
        params.body = UrlEncoder.encode(params.toMap()).getBytes(StandardCharsets.UTF_8);
        return params;
    }

    /** Reads back a stored payload written by the cache's codec chain. */
    public static EncryptedPayload decrypt(EncryptedPayload payload) {
        return new EncryptedPayload(UrlEncoder.decryptBytes(payload.data), payload.payloadType);
    }
}
