// A replacement for Fast Android Networking (library not served by the registry): what a request's
// answer is delivered as.
package com.androidnetworking.common;

public enum ResponseType {
    STRING,
    JSON_OBJECT,
    PARSED,
    OK_HTTP_RESPONSE
}
