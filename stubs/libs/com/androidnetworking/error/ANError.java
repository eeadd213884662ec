// A replacement for Fast Android Networking (com.amitshekhar.android:android-networking), which the
// registry doesn't serve: the error handed to a request's listener.
package com.androidnetworking.error;

/** A failed request: the HTTP status when the server answered, else the cause. */
public class ANError extends Exception {
    private int errorCode;

    public ANError(Throwable cause) {
        super(cause);
    }

    /** The body the server sent is not kept: nothing reads it. */
    public ANError(int errorCode, String errorBody) {
        super("HTTP " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
