/*
 * Updates the player's download indicator from a session-registry entry, and ignores any entry
 * whose text is not the URI of the item now playing.
 */
package playback.ui;

import android.view.View;

import account.SessionHolder;
import app.func.ValueConsumer;
import com.valtatec.exo.view.PlayerView;

public final class DownloadProgressConsumer implements ValueConsumer {
    public final PlayerView playerView;
    public DownloadProgressConsumer(PlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public final void accept(Object o) {
        SessionHolder.Entry entry = (SessionHolder.Entry) o;
        if (playerView.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString().equals(entry.text)) {
            // The code selects one of three outcomes: 1 to 99 shows progress, so 42 fills the bar
            // to 42 and hides the download button; 100 or more hides the bar and sets download
            // state 2; 0 or below hides the bar and shows the button again.
            if (entry.code > 0) {
                if (entry.code < 100) {
                    playerView.downloadProgressBar.setVisibility(View.VISIBLE);
                    playerView.downloadProgressBar.setProgress(entry.code);
                    playerView.downloadButton.setVisibility(View.INVISIBLE);
                } else {
                    playerView.downloadProgressBar.setVisibility(View.INVISIBLE);
                    playerView.updateDownloadState(2);
                }
            } else {
                playerView.downloadProgressBar.setVisibility(View.INVISIBLE);
                playerView.downloadButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
