// A replacement for AMap's AMapNaviViewOptions: how the navigation view follows the vehicle (the
// stand-in's view draws no map to lock onto the vehicle).
package com.amap.api.navi;

public class AMapNaviViewOptions {
    public void setAutoLockCar(boolean autoLockCar) {
    }

    public void setLockMapDelayed(long delayMs) {
    }
}
