// A replacement for AMap's Tip: one input suggestion of the search stand-in.
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;

public class Tip {
    private String poiID;
    private LatLonPoint point;
    private String name;
    private String district;
    private String adcode;
    private String address;
    private String typeCode;

    public Tip() {
    }

    /** The tip for a place of the place list; the district reads province, city and district. */
    public static Tip of(PlaceList.Place place) {
        Tip tip = new Tip();
        tip.poiID = place.id;
        tip.point = new LatLonPoint(place.latitude, place.longitude);
        tip.name = place.name;
        tip.district = place.district.fullName();
        tip.adcode = place.district.adcode;
        tip.address = place.address;
        tip.typeCode = place.typeCode;
        return tip;
    }

    public String getPoiID() {
        return poiID;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public String getName() {
        return name;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdcode() {
        return adcode;
    }

    public String getAddress() {
        return address;
    }

    public String getTypeCode() {
        return typeCode;
    }

    @Override
    public String toString() {
        return "name:" + name + " district:" + district + " adcode:" + adcode;
    }
}
