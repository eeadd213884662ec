// A replacement for AMap's search-SDK AMapException: an error with AMap's result code.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    public static final int CODE_AMAP_CLIENT_INVALID_PARAMETER = 1901;
    public static final int CODE_AMAP_CLIENT_UNKNOWN_ERROR = 1900;
    public static final String AMAP_CLIENT_INVALID_PARAMETER = "无效的参数 - IllegalArgumentException";

    private final int errorCode;

    public AMapException(String message) {
        super(message);
        this.errorCode = AMAP_CLIENT_INVALID_PARAMETER.equals(message) ? CODE_AMAP_CLIENT_INVALID_PARAMETER : CODE_AMAP_CLIENT_UNKNOWN_ERROR;
    }

    public AMapException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    private int errorLevel;
    private String errorType = "";

    /** An error of the given level (0 = reported by the service, 1 = raised on the client) and type. */
    public AMapException(String message, int errorLevel, String errorType) {
        this(message);
        this.errorLevel = errorLevel;
        this.errorType = errorType;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getErrorLevel() {
        return errorLevel;
    }

    public String getErrorType() {
        return errorType;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
