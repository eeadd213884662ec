package playback.ui;

import android.media.AudioManager;

/**
 * Passes focus changes to its helper. Listeners of one helper are equal and print alike, so the
 * stream-based abandon call (below API 26) finds the listener the request was made with.
 */
public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final AudioFocusHelper helper;

    public AudioFocusListener(AudioFocusHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        helper.onFocusChange(focusChange);
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof AudioFocusListener && ((AudioFocusListener) other).helper == helper;
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(helper);
    }

    @Override
    public final String toString() {
        return "AudioFocusListener@" + Integer.toHexString(hashCode());
    }
}
