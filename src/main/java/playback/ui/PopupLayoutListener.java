/*
 * Keeps the player's popup positioned after the view it is attached to changes size; a layout
 * change that keeps width and height does nothing, and so does any change while the popup is not
 * showing.
 */
package playback.ui;

import android.view.View;

import com.valtatec.exo.view.PlayerView;

public final class PopupLayoutListener implements View.OnLayoutChangeListener {
    public final PlayerView playerView;
    public PopupLayoutListener(PlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public final void onLayoutChange(
            View v,
            int left,
            int top,
            int right,
            int bottom,
            int oldLeft,
            int oldTop,
            int oldRight,
            int oldBottom) {
        int newWidth = right - left;
        int newHeight = bottom - top;

        int oldWidth = oldRight - oldLeft;
        int oldHeight = oldBottom - oldTop;
        if (newWidth != oldWidth || newHeight != oldHeight) {
            if (playerView.dialog.isShowing()) {
                playerView.updatePopupLayout();
                // The X offset is the player width minus the popup width minus the margin, so 1080
                // − 400 − 16 gives 664, and the round trip through a string leaves it unchanged.
                // The Y offset is the negated popup height minus the margin, so a 300 px popup
                // gives −316. Width and height are passed as -1.
                String oadingPaneWidth = String.valueOf(
                        playerView.getWidth() - playerView.dialog.getWidth() - playerView.popupMargin
                );
                int loadingPaneHeight = -playerView.dialog.getHeight() - playerView.popupMargin;
                playerView.dialog.update(v, Integer.parseInt(oadingPaneWidth), loadingPaneHeight, -1, -1);
            }
        }
    }
}
