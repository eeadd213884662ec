package app.route;

/**
 * Asked to plan the route again once the edited points have settled (ThrottledDispatcher's
 * delayed message 12).
 */
public interface UpdateListener {
    void calculateRoute();
}
