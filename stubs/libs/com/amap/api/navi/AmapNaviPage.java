// A replacement for AMap's AmapNaviPage: AMap's built-in navigation page, of which the code only
// reads the vehicle kind (the app shows its own page).
package com.amap.api.navi;

public final class AmapNaviPage {
    private static AmapNaviPage instance;
    private AmapNaviType naviType = AmapNaviType.DRIVER;

    public static synchronized AmapNaviPage getInstance() {
        if (instance == null) instance = new AmapNaviPage();
        return instance;
    }

    public AmapNaviType getNaviType() {
        return naviType;
    }
}
