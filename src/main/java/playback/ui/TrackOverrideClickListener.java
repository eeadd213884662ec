/*
 * Applies the user's choice of one track group from the track dialog by setting a selection
 * override on the player, then marks that row as selected and closes the dialog.
 */
package playback.ui;

import android.view.View;

import androidx.media3.common.Player;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;

import com.valtatec.exo.view.PlayerView;

import com.google.common.primitives.Ints;

public final class TrackOverrideClickListener implements View.OnClickListener
{
    public final PlayerView.TrackChooser owner;
    public final Player player;
    public final TrackGroup group;
    public final PlayerView.TrackInfo trackInfo;

    public TrackOverrideClickListener(PlayerView.TrackChooser owner, Player player, TrackGroup group, PlayerView.TrackInfo trackInfo)
    {
        this.owner = owner;
        this.player = player;
        this.group = group;
        this.trackInfo = trackInfo;
    }

    @Override
    public final void onClick(android.view.View v)
    {
        PlayerView.TrackChooser root = this.owner;
        // Without command 29 the listener does nothing at all: no override, no row marked, and the
        // dialog stays open.
        if (this.player.isCommandAvailable(29)) {
            // The override replaces any earlier one for the same track type and covers the indices
            // in trackInfo; re-enabling the renderer's type brings back a type that had been
            // switched off.
            TrackSelectionParameters params = this.player.getTrackSelectionParameters().buildUpon().setOverrideForType(new TrackSelectionOverride(this.group, Ints.asList(this.trackInfo.trackIndices))).setTrackTypeDisabled(this.trackInfo.rendererInfo.typeInfo.type, false).build();
            Player player = this.player;
            player.setTrackSelectionParameters(params);
            root.markSelected(this.trackInfo.groupIndex);
            root.playerView.dialog.dismiss();
        }
    }
}
