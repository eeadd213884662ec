// A replacement for AMap's AMapNaviViewOptions: how the navigation view follows the vehicle.
package com.amap.api.navi;

public class AMapNaviViewOptions {
    private boolean autoLockCar = true;
    private long lockMapDelayed = 5000L;

    public void setAutoLockCar(boolean autoLockCar) {
        this.autoLockCar = autoLockCar;
    }

    public boolean isAutoLockCar() {
        return autoLockCar;
    }

    public void setLockMapDelayed(long delayMs) {
        this.lockMapDelayed = delayMs;
    }

    public long getLockMapDelayed() {
        return lockMapDelayed;
    }
}
