package adapter;

import com.valtatec.commonNet.model.response.TrackCarResponse;
import com.valtatec.jlridecar.ui.TrackListActivity;

import java.util.ArrayList;

/**
 * Pairs the trips screen with the list its history adapter shows.
 */
public final class TrackHistoryBinder {
    public final TrackListActivity activity;
    public final ArrayList<TrackCarResponse> tracks;

    public TrackHistoryBinder(TrackListActivity activity, ArrayList<TrackCarResponse> tracks) {
        this.activity = activity;
        this.tracks = tracks;
    }
}
