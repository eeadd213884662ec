package model;

/**
 * A place of a route: its name, position, AMap type code and POI id (the last two empty when
 * unknown).
 */
public final class LocationInfo {
    public final String name;
    public final double latitude;
    public final double longitude;
    public final String typeCode;
    public final String poiId;

    public LocationInfo(String name, double latitude, double longitude, String typeCode, String poiId) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.typeCode = typeCode;
        this.poiId = poiId;
    }

    public LocationInfo(double latitude, double longitude, String name) {
        this(name, latitude, longitude, "", "");
    }

    @Override
    public String toString() {
        return name + "(" + latitude + "," + longitude + ")";
    }
}
