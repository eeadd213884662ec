// A replacement for AMap's AMapModelCross: an event payload of the navigation engine that the stand-in never sends.
package com.amap.api.navi.model;

public class AMapModelCross {
}
