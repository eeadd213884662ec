package route;

/**
 * Set on the route panel host by the route screen; while one is set, picking a route also makes
 * it the route that navigation follows.
 */
public interface CalculateViewListener {
}
