package app.search;

import com.valtatec.jlridecar.ui.TrackListActivity;

import playback.ui.ControlsVisibilityController;

/**
 * A posted UI action; kind picks the action and target must be the type that case casts it to.
 * Kind 3: the player controls' show animation ended, so focus returns to the controls' focus
 * target (the hide end clears it). Kind 4: the search input once the search panel has collapsed:
 * its text is cleared (typing is no longer followed then) and it stops taking the focus until the
 * panel expands again. Kind 5: the trip list applies the date range just picked.
 */
public final class UiActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public UiActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3 -> ((ControlsVisibilityController) target).playerView.focusTarget.requestFocus();
            case 4 -> {
                SearchInputController controller = (SearchInputController) target;
                controller.input.setText("");
                controller.input.setFocusable(false);
            }
            case 5 -> ((TrackListActivity) target).applyDateRange();
            default -> throw new IllegalArgumentException("UiActionRunnable kind " + kind);
        }
    }
}
