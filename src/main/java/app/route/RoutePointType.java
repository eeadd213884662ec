/*
 * Point kinds used to pick a row in RouteEditPage's case 100: start, waypoint or end.
 */
package app.route;

/**
 * 路线点类型.
 */
public enum RoutePointType {
    START, WAY, END
}
