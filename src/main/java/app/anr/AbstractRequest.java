/*
 * Runs a search service call for a typed request and turns the reply into a typed result. execute
 * calls performRequest, which may take a value from RequestCache; otherwise fetchData gets bytes
 * over HttpClient, parseResponse checks the JSON status fields, and the subclass's parseResult
 * builds the result. fetchData tries a direct request first and falls back to a degraded one when
 * that yields no data. Failures are counted in RequestStats and, from execute, reported with the
 * request path and a derived code.
 */
package app.anr;

import android.content.Context;
import android.os.SystemClock;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.ServiceSettings;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import hg.ExceptionFactory;
import app.codec.RequestStats;

public abstract class AbstractRequest<T, V> extends HttpRequestBase {
	public T request;
	public Context context;
	/**
	 * Number of attempts performRequest makes; a transport failure before the last attempt waits
	 * one second, so the default of 1 means no retry.
	 */
	public int maxRetries = 1;
	/**
	 * When true, fetchData hands the request to CacheHelper.sendRequest and skips its own
	 * direct-then-degraded logic; this is separate from the RequestCache check in performRequest.
	 */
	public boolean useCache = true;
	/**
	 * Filled from the message of the last HttpResult and sent with error reports from execute.
	 */
	public String cacheKey = "";

	public AbstractRequest(Context context, T request) {
		this.context = context;
		this.request = request;
		ServiceSettings.getInstance().getSoTimeOut();
		this.connectionTimeout = ServiceSettings.getInstance()
				.getConnectionTimeOut();
	}

	public abstract V parseResult(String result) throws AMapException;

	/**
	 * The base version gives no key; its result is what performRequest passes to RequestCache for
	 * the cacheable check, the lookup and the store.
	 */
	public RequestCache.CacheKey createCacheRequest() {
		return null;
	}

	@Override
	public final String getServiceName() {
		return "sea";
	}

	public V parseResponse(byte[] data) throws AMapException {
		String str = null;
		try {
			str = new String(data, "utf-8");
		} catch (Exception e) {
			ErrorReporter.report(e, "ProtocalHandler", "loadData");
		}
		// An undecodable or empty body returns null without calling parseResult.
		if ((str == null) || (str.equals("")))
			return null;
		try {
			JSONObject json = new JSONObject(str);
			// An errcode field takes precedence over status; its code and errmsg go to
			// ServiceErrors.checkResponseCode.
			if (json.has("errcode")) {
				int errorCode = json.getInt("errcode");
				ServiceErrors.checkResponseCode(errorCode, json.getString("errmsg"));
			} else if (json.has("status")) {
				String status = json.getString("status");
				// Status "1" passes; status "0" needs an infocode, e.g. status "0" with infocode
				// 10001 sends 10001 and info to checkResponseCode. Any other status still reads
				// infocode, so a missing one raises JSONException, but its value is not checked.
				if ((!status.equals("1"))) {
					if ((status.equals("0"))
							&& (!json.has("infocode"))) {
						throw new AMapException("未知错误");
					}
					int infoCode = json.getInt("infocode");
					if (status.equals("0"))
						ServiceErrors.checkResponseCode(infoCode, json.getString("info"));
				}
			}
		} catch (JSONException e) {
			// Malformed JSON or a missing field becomes an AMapException via ExceptionFactory.
			throw ExceptionFactory.create(e, "CoreUtil", "paseAuthFailurJson",
					"协议解析错误 - ProtocolException");
		}
		return parseResult(str);
	}

	public final byte[] fetchData(int protocol,
			HttpRequestBase httpRequest) throws RequestException {
		// set when the non-degraded attempt failed, so the retry degrades because of the error
		boolean directFailed = true;
		if (protocol == 1)
			setProtocol(1);
		else {
			setProtocol(2);
		}
		HttpResult result;
		if (this.useCache) {
			result = CacheHelper.sendRequest(httpRequest);
		} else {
			boolean https = httpRequest.useHttps;
			CacheHelper.prepare(httpRequest);
			// The protocol is reset from useHttps after prepare, overriding the value set above: 2
			// for HTTPS, 1 otherwise.
			httpRequest.setProtocol(https ? 2 : 1);
			result = null;
			long startTime = 0L;
			if (CacheHelper.canRequestDirect(httpRequest)) {
				boolean canDegrade = CacheHelper.canDegrade(httpRequest);
				try {
					startTime = SystemClock.elapsedRealtime();
					// Type 4 uses FIX_NONDEGRADE and type 5 NEVER_GRADE; other types use
					// FIRST_NONDEGRADE only when CacheHelper allows degrading.
					DegradeMode.DegradeStrategy strategy = DegradeMode.DegradeStrategy.NEVER_GRADE;
					if (httpRequest.requestType == 4)
						strategy = DegradeMode.DegradeStrategy.FIX_NONDEGRADE;
					else if (httpRequest.requestType != 5) {
						if (canDegrade) {
							strategy = DegradeMode.DegradeStrategy.FIRST_NONDEGRADE;
						}
					}
					int timeout;
					try {
						CacheHelper.prepare(httpRequest);
						timeout = httpRequest.connectionTimeout;
						int maxTimeout = NetworkConfig.maxConnectionTimeout;
						int requestType = httpRequest.requestType;
						// For degradable types other than 4 and 5, a timeout at or above
						// NetworkConfig.maxConnectionTimeout is capped, e.g. 15000 with a cap of
						// 8000 becomes 8000.
						if ((requestType != 4) && (requestType != 5) && (timeout >= maxTimeout) && (canDegrade))
							timeout = maxTimeout;
					} catch (Throwable t) {
						// Any failure while preparing falls back to a fixed 5000 ms timeout.
						timeout = 5000;
					}
					result = HttpClient.execute(httpRequest,
							strategy, timeout);
					directFailed = false;
				} catch (RequestException e) {
					// Error 21 on type 2 requests, and any error when degrading is not allowed,
					// propagate; otherwise the error is dropped so the degraded request below
					// runs.
					if ((e.errorCode == 21)
							&& (httpRequest.requestType == 2))
						throw e;
					if (!canDegrade)
						throw e;
				}
			} else {
				// Without a direct attempt the degraded request uses an ONLY strategy, and
				// startTime stays 0 for the timeout calculation.
				directFailed = false;
			}
			// A null or empty result, or a direct attempt that threw, leads to one degraded
			// request; the BYERROR strategies are chosen when the direct attempt threw.
			if ((result == null) || (result.data == null)
					|| (result.data.length <= 0))
			{
				DegradeMode.DegradeStrategy strategy;
				if (httpRequest.requestType == 4)
					if (directFailed)
						strategy = DegradeMode.DegradeStrategy.FIX_DEGRADE_BYERROR;
					else
						strategy = DegradeMode.DegradeStrategy.FIX_DEGRADE_ONLY;
				else {
					strategy = directFailed ? DegradeMode.DegradeStrategy.DEGRADE_BYERROR
							: DegradeMode.DegradeStrategy.DEGRADE_ONLY;
				}
				int timeout = CacheHelper.remainingTimeout(httpRequest, startTime);
				try {
					result = HttpClient.execute(httpRequest,
							strategy, timeout);
				} catch (RequestException e) {
					throw e;
				}
			}
		}
		byte[] data = result.data;
		this.cacheKey = result.message;
		return data;
	}

	/**
	 * Stops at the first success or cache hit by setting attempt to maxRetries; if maxRetries is 0
	 * or less no attempt runs and null is returned.
	 */
	public final V performRequest() throws AMapException {
		try {
			int attempt = 0;
			boolean cacheHit = false;
			V result = null;
			RequestCache.CacheKey key = createCacheRequest();
			boolean useCache = RequestCache.getInstance().isCacheable(key);
			while (attempt < this.maxRetries) {
				long startTime = System.currentTimeMillis();
				try {
					int serviceProtocol = ServiceSettings.getInstance()
							.getProtocol();
					HttpsDecisionUtil.InstanceHolder.instance
							.init(this.context);
					HttpClient.init();
					if (useCache) {
						RequestCache.CacheEntry entry = RequestCache.getInstance().get(key);
						// A cached non-null value is used as is and skips the network; cacheHit
						// keeps finally from storing it again.
						if ((entry != null) && (entry.value != null)) {
							cacheHit = true;
							result = (V) entry.value;
							RequestStats.recordCacheHit(this.context, key.path, entry.detail);
						}
					}
					if (result == null) {
						byte[] data = fetchData(
								serviceProtocol, this);
						long endTime = System.currentTimeMillis();
						result = parseResponse(data);
						// The recorded time covers the fetch but not parsing, because endTime is
						// taken before parseResponse.
						RequestStats.recordRequest(this.context, endTime - startTime, true, getRequestPath());
					}
					attempt = this.maxRetries;
				} catch (RequestException e) {
					long endTime = System.currentTimeMillis();
					RequestStats.recordRequest(this.context, endTime - startTime, false, getRequestPath());
					attempt++;
					// Only an interrupt of this sleep ends retrying early, converting the error
					// like a final failure except that an errorMessage of "未知的错误" is not folded
					// into the connection message.
					if (attempt < this.maxRetries)
						try {
							Thread.sleep(1000L);
						} catch (InterruptedException interrupted) {
							if ((!"http连接失败 - ConnectionException"
									.equals(e.getMessage()))
									&& (!"socket 连接异常 - SocketException"
											.equals(e.getMessage()))
									&& (!"服务器连接失败 - UnknownServiceException"
											.equals(e.getMessage())))
								throw new AMapException(
										e.errorMessage, 1,
										e.errorType);
							throw new AMapException(
									"http或socket连接失败 - ConnectionException", 1,
									e.errorType);
						}
					else {
						// the cache keeps no value once the last attempt has failed
						result = null;
						// The three connection-style messages and an errorMessage of "未知的错误"
						// collapse into one connection-failure AMapException; other errors keep
						// their errorMessage. Thrown from this catch, it skips the handler below
						// and reaches the outer catch after finally.
						if ((!"http连接失败 - ConnectionException"
								.equals(e.getMessage()))
								&& (!"socket 连接异常 - SocketException"
										.equals(e.getMessage()))
								&& (!"未知的错误".equals(e.errorMessage))
								&& (!"服务器连接失败 - UnknownServiceException"
										.equals(e.getMessage())))
							throw new AMapException(
									e.errorMessage, 1,
									e.errorType);
						throw new AMapException(
								"http或socket连接失败 - ConnectionException", 1,
								e.errorType);
					}
				} catch (AMapException e) {
					// Errors from parseResponse or parseResult are retried at once without the
					// wait and rethrown unchanged after the last attempt.
					long endTime = System.currentTimeMillis();
					RequestStats.recordRequest(this.context, endTime - startTime, false, getRequestPath());
					attempt++;
					if (attempt >= this.maxRetries) {
						// the cache keeps no value once the last attempt has failed
						result = null;
						throw e;
					}
				} finally {
					// Stores this attempt's result, null when it failed, for a cacheable key that
					// was not a hit.
					if (useCache && !cacheHit)
						RequestCache.getInstance().put(key, result);
				}
			}
			return result;
		} catch (AMapException e) {
			throw e;
		} catch (Throwable t) {
			// Anything other than AMapException, such as a runtime error in parseResult, is
			// printed and replaced by a generic AMapException.
			t.printStackTrace();
			throw new AMapException("未知错误");
		}
	}

	/**
	 * Returns the URL text after the first ".com/" and before the first "?", so a path v3/poi
	 * followed by a query gives v3/poi; a null URL or any exception gives null.
	 */
	public final String getRequestPath() {
		String serverUrl = getUrl();
		String requestPath;
		if (serverUrl != null)
			try {
				int start = serverUrl.indexOf(".com/");
				int end = serverUrl.indexOf("?");
				if (end == -1) {
					requestPath = serverUrl.substring(start + 5);
				} else {
					requestPath = serverUrl.substring(start + 5, end);
				}
			} catch (Throwable t) {
				requestPath = null;
			}
		else {
			requestPath = null;
		}
		return requestPath;
	}

	public final V execute() throws AMapException {
		// A null request returns null without any network call.
		if (this.request != null)
			try {
				return performRequest();
			} catch (AMapException e) {
				String requestPath = getRequestPath();
				String key = this.cacheKey;
				if (requestPath != null) {
					String errorType = e.getErrorType();
					String code;
					// For error level 0 the leading digit is replaced by 4: 1802 gives magnitude
					// 1000 and 4*1000+802, so "4802"; code 0 becomes "4". Other levels report the
					// code unchanged.
					if (e.getErrorLevel() == 0) {
						int errorCode = e.getErrorCode();
						if (errorCode == 0)
							code = "4";
						else {
							int magnitude = (int) Math.pow(10.0D, Math
									.floor(Math.log10(errorCode)));
							code = String.valueOf(magnitude * 4
									+ errorCode % magnitude);
						}
					} else {
						code = "" + e.getErrorCode();
					}
					if ((code != null) && (code.length() > 0)) {
						// Reports only when a request path was found, with network info, path,
						// error type and the last cacheKey; the exception is rethrown either way.
						ErrorReporter.report(NetworkInfo2
								.getInfo(true), requestPath, errorType, key, "", code);
					}
				}
				throw e;
			}
		return null;
	}

	@Override
	public Map<String, String> getRequestHeaders() {
		return null;
	}
}
