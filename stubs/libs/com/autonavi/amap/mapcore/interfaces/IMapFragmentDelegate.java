// A replacement for AMap's IMapFragmentDelegate: the map view's delegate that takes its options.
package com.autonavi.amap.mapcore.interfaces;

import com.amap.api.maps.AMapOptions;

public interface IMapFragmentDelegate {
    void setOptions(AMapOptions options);
}
