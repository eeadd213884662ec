// A replacement for AMap's PoiResultV2: the type of a V2 keyword search's page, which the app's
// listener takes; the app searches the V2 API by id only, so none is made.
package com.amap.api.services.poisearch;

public final class PoiResultV2 {
    private PoiResultV2() {
    }
}
