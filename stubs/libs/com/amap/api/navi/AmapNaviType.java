// A replacement for AMap's AmapNaviType: the vehicle kind of AMap's built-in navigation page.
package com.amap.api.navi;

public enum AmapNaviType {
    DRIVER,
    WALK,
    RIDE,
    MOTORCYCLE
}
