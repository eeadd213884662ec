// A replacement for AMap's NaviType: navigation by the device's GPS, or emulated along the route.
package com.amap.api.navi.enums;

public final class NaviType {
    public static final int GPS = 1;
    public static final int EMULATOR = 2;

    private NaviType() {
    }
}
