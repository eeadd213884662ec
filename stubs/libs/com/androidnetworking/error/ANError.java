// A replacement for Fast Android Networking (com.amitshekhar.android:android-networking), which the
// registry doesn't serve: the error handed to a request's listener.
package com.androidnetworking.error;

/** A failed request: the HTTP status and body when the server answered, else the cause. */
public class ANError extends Exception {
    private int errorCode;
    private String errorBody;

    public ANError(Throwable cause) {
        super(cause);
    }

    public ANError(int errorCode, String errorBody) {
        super("HTTP " + errorCode);
        this.errorCode = errorCode;
        this.errorBody = errorBody;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorBody() {
        return errorBody;
    }
}
