package app.route;

/**
 * Follows the place inputs of the route list (RoutePlaceAdapter): a focused input selects its row,
 * typed text is searched for that row.
 */
public interface PlaceInputListener {
}
