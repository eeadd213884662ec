/*
 * Turns a media playback error into user-facing text chosen from the app's string resources by
 * error-code range.
 */
package playback.ui;

import android.content.Context;
import android.content.res.Resources;

import android.util.Pair;

import androidx.media3.common.ErrorMessageProvider;
import androidx.media3.common.PlaybackException;

import com.valtatec.jlridecar.R;

public final class ResourcesProvider implements ErrorMessageProvider<PlaybackException>
{
    public final Resources resources;

    public ResourcesProvider(Context context)
    {
        this.resources = context.getResources();
    }

    /**
     * Source (2xxx) and decoding (4xxx) errors get their own text; every other error the generic
     * one.
     */
    @Override
    public Pair<Integer, String> getErrorMessage(PlaybackException error)
    {
        int code = error.errorCode;
        // For example, code 2001 gives error_io and 4003 gives error_decoder, while 3001 or 5000
        // fall to error_generic because each range excludes its upper bound.
        int textId = code >= 2000 && code < 3000 ? R.string.error_io
                : code >= 4000 && code < 5000 ? R.string.error_decoder : R.string.error_generic;
        // The first element of the pair is always 0.
        return Pair.create(0, resources.getString(textId));
    }
}
