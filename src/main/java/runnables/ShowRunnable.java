package runnables;

import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import app.search.SearchInputController;
import playback.ui.ControlsVisibilityController;

/**
 * kind picks the action and target must be the type that kind expects. Kind 4: the player
 * controls' timeout when animations are off; it hides them at once (state 2, the player view
 * GONE). Kind 5: the search input once the expanded search panel is in place: typing is followed
 * again, the keyboard shows, and an empty input lists the search history.
 */
public final class ShowRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ShowRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5 -> {
                SearchInputController controller = (SearchInputController) target;
                controller.input.removeTextChangedListener(controller.watcher);
                controller.input.addTextChangedListener(controller.watcher);
                InputMethodManager imm = (InputMethodManager) controller.input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(controller.input, InputMethodManager.SHOW_IMPLICIT);
                }
                if (TextUtils.isEmpty(controller.input.getText())) {
                    controller.suggestions.loadHistory();
                }
            }
            case 4 -> ((ControlsVisibilityController) target).setVisibilityState(2);
            default -> throw new IllegalArgumentException("ShowRunnable kind " + kind);
        }
    }
}
