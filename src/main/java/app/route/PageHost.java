package app.route;

/**
 * The view that shows the route pages (RouteEditor): each page is built with it and reaches the
 * route points and the bar's callbacks through it.
 */
public interface PageHost {
}
