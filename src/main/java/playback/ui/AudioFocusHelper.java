package playback.ui;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import com.valtatec.exo.SimplePlayActivity;

/**
 * Audio focus for SimplePlayActivity, whose player leaves focus to the app: the request it makes
 * (API 26 and above) or the gain it asks for with the stream call, and the player it pauses or
 * ducks when focus goes elsewhere.
 */
public final class AudioFocusHelper {
    public final SimplePlayActivity activity;
    public final AudioManager audioManager;
    public final int focusGain = AudioManager.AUDIOFOCUS_GAIN;
    public final AudioFocusRequest focusRequest;

    public AudioFocusHelper(SimplePlayActivity activity) {
        this.activity = activity;
        this.audioManager = (AudioManager) activity.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            focusRequest = new AudioFocusRequest.Builder(focusGain)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                            .build())
                    .setOnAudioFocusChangeListener(new AudioFocusListener(this))
                    .build();
        } else {
            focusRequest = null;
        }
    }

    /** Loss pauses playback, a short loss that allows ducking lowers the volume, a gain restores it. */
    public final void onFocusChange(int focusChange) {
        if (activity.player == null) {
            return;
        }
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                activity.player.pause();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                activity.player.setVolume(0.2f);
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                activity.player.setVolume(1f);
                break;
            default:
                break;
        }
    }
}
