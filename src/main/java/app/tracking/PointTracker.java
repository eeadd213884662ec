package app.tracking;

import androidx.lifecycle.Observer;

import app.route.ThrottledDispatcher;
import model.RouteNode;

/** Follows the start point of the route: each change asks for the route to be planned again. */
public final class PointTracker implements Observer<RouteNode> {
    public final ThrottledDispatcher dispatcher;

    public PointTracker(ThrottledDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onChanged(RouteNode node) {
        dispatcher.scheduleUpdate();
    }
}
