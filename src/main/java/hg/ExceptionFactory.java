package hg;

import com.amap.api.services.core.AMapException;

import app.anr.ErrorReporter;

/**
 * Turns a failure inside the search SDK into the AMapException its callers throw, after reporting
 * where it happened.
 */
public final class ExceptionFactory {
    private ExceptionFactory() {
    }

    public static AMapException create(Throwable cause, String className, String method, String message) {
        ErrorReporter.report(cause, className, method);
        return new AMapException(message);
    }
}
