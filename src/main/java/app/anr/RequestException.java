package app.anr;

/**
 * A failed HTTP exchange of the search SDK: its code, message and type (the failure's class).
 */
public final class RequestException extends Exception {
    public final int errorCode;
    public final String errorMessage;
    public final String errorType;

    public RequestException(String errorMessage, int errorCode, String errorType) {
        super(errorMessage);
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
        this.errorType = errorType;
    }
}
