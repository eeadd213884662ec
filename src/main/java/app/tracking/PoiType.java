package app.tracking;

/**
 * One row of poi_type: an AMap POI type code and its category names, big to sub, in Chinese and
 * English.
 */
public final class PoiType {
    public int id;
    public String type;
    public String categoryBigZh;
    public String categoryMidZh;
    public String categorySubZh;
    public String categoryBigEn;
    public String categoryMidEn;
    public String categorySubEn;
}
