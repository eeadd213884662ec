package app.route;

/**
 * The page that owns a RoutePlaceAdapter (RouteEditPage); the adapter and the place inputs reach
 * the editor and the bar through it.
 */
public interface PageListener {
}
