/*
 * Carries a response body, headers and message; fetchData keeps the message.
 */
package app.anr;

import java.util.List;
import java.util.Map;

public final class HttpResult {
	public byte[] data;
	public Map<String, List<String>> headers;
	public String redirectCacheKey;
	public String message;
}
