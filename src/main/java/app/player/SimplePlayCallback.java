/*
 * DownloadListener bound to one SimplePlayActivity passed at construction; onComplete is empty,
 * and onProgress reads the activity and its static playMode without changing any state.
 */
package app.player;

import com.valtatec.exo.SimplePlayActivity;

import download.DownloadListener;

public final class SimplePlayCallback implements DownloadListener {
    public final SimplePlayActivity activity;

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onProgress(int percent) {
        SimplePlayActivity act = activity;
        int value = SimplePlayActivity.playMode;
        act.getClass();
    }

    public SimplePlayCallback(SimplePlayActivity simplePlayActivity) {
        this.activity = simplePlayActivity;
    }
}
