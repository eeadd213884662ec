/*
 * Defers one event call, chosen by kind, to whatever thread runs it. Kind 0 passes second to
 * TransformationInfoHandler.a. Kind 1 reports second as an exception through the audio event
 * dispatcher in first. Kind 2 notifies the DRM listener in second through the dispatcher in first.
 */
package app.camera;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;

import database.QueryInterceptor;
import preview.TransformationInfoHandler;

public final class EventRunnable implements Runnable {

    /**
     * Selects the call, and fixes which types first and second must be for the casts in run.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public EventRunnable(final Object first, final int kind, final Object second) {
        super();
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> ((TransformationInfoHandler) first).a( (androidx.camera.core.q_2.g_2) second );
            case 1 -> AudioRendererEventListener.EventDispatcher.j( (AudioRendererEventListener.EventDispatcher) first, (Exception) second );
            case 2 -> DrmSessionEventListener.EventDispatcher.a( (DrmSessionEventListener.EventDispatcher) first, (DrmSessionEventListener) second );
            default -> {
                QueryInterceptor interceptor = (QueryInterceptor) first;
                String sql = (String) second;
                throw null;
            }
        }
    }
}
