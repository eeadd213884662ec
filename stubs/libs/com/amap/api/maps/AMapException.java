// A replacement for AMap's map-SDK AMapException.
package com.amap.api.maps;

public class AMapException extends Exception {
    public AMapException() {
    }

    public AMapException(String message) {
        super(message);
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
