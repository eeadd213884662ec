package navi;

/**
 * Receives a failed route calculation: AMap's error code, its description and the raw detail.
 */
public interface CalculateCallback {
    void onError(int errorCode, String errorMessage, String errorData);
}
