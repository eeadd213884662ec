/*
 * Handles a tap on one row of the track dialog: unless the row is already the selected one, its
 * label is passed to PlayerView.selectTrack, and the dialog closes either way.
 */
package playback.ui;

import android.view.View;

import com.valtatec.exo.view.PlayerView;

public final class TrackItemClickListener implements View.OnClickListener
{
    public final PlayerView.TrackDialogAdapter owner;
    public final int index;

    public TrackItemClickListener(PlayerView.TrackDialogAdapter owner, int index)
    {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onClick(android.view.View v) {
        PlayerView.TrackDialogAdapter adapter = this.owner;
        if (this.index != adapter.selectedIndex) {
            com.valtatec.exo.view.PlayerView.selectTrack(adapter.playerView, adapter.labels[this.index]);
        }
        adapter.playerView.dialog.dismiss();
    }
}
