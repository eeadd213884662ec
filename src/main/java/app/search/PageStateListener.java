package app.search;

import androidx.annotation.NonNull;

public interface PageStateListener {

    /**
     * Receives the engine's new mode, which a page compares with its own.
     */
    void onStateChanged(@NonNull PageMode newState);

    /**
     * Returns false when the page did not apply the progress.
     */
    boolean dispatchProgress(float progress);
}
