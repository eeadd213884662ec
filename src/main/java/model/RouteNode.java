package model;

/**
 * One point of the route being edited. type 0 is the user's own position (its location is filled
 * in when the route is calculated), type 1 a place; a place without a location is still empty.
 */
public final class RouteNode {
    public static final int TYPE_MY_LOCATION = 0;
    public static final int TYPE_PLACE = 1;

    public final int type;
    public final LocationInfo location;

    public RouteNode(int type, LocationInfo location) {
        this.type = type;
        this.location = location;
    }

    /** A place node; null makes an empty one. */
    public static RouteNode from(LocationInfo location) {
        return new RouteNode(TYPE_PLACE, location);
    }

    /** The text the node shows: 我的位置 for the user's position, else the place name, or "". */
    public String getDisplayName() {
        if (type == TYPE_MY_LOCATION) return "我的位置";
        return location == null || location.name == null ? "" : location.name;
    }

    public String getName() {
        return getDisplayName();
    }

    @Override
    public String toString() {
        return "RouteNode{type=" + type + ", location=" + location + "}";
    }
}
