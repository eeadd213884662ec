package com.amap.api.col._3nl;

/** The callback handed to a navigation statistics report; it records that the report ran. */
public final class p3_2 {
    public volatile boolean reported;
}
