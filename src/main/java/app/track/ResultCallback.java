package app.track;

import android.util.Log;

/**
 * Starts tracking a terminal once RemoteTrackClient has verified it; with addTrackPoint, the
 * points of this run form a new track.
 */
public final class ResultCallback {
    public final RemoteTrackClient tracker;
    public final boolean addTrackPoint;
    public final long serverId;
    public final String terminal;

    public ResultCallback(RemoteTrackClient tracker, boolean addTrackPoint, long serverId, String terminal) {
        this.tracker = tracker;
        this.addTrackPoint = addTrackPoint;
        this.serverId = serverId;
        this.terminal = terminal;
    }

    public void onVerified(long terminalId) {
        // Starting a terminal's tracking is offered only by the tracker in this process.
        if (!(tracker.remote instanceof LocationTracker)) {
            Log.w("RemoteTrackClient", "tracker of " + terminal + " is not in this process");
            return;
        }
        LocationTracker locationTracker = (LocationTracker) tracker.remote;
        if (addTrackPoint) {
            locationTracker.seek(System.currentTimeMillis() / 1000L);
        }
        locationTracker.startTracking(serverId, terminalId, tracker.config);
    }
}
