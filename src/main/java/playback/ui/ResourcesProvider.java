package playback.ui;

import android.content.Context;
import android.content.res.Resources;

import androidx.media3.common.h0_2;

/**
 * Takes Resources once at construction and keeps no reference to the Context.
 */
public final class ResourcesProvider implements androidx.media3.common.p_2<h0_2>
{
    public final Resources resources;

    public ResourcesProvider(Context context)
    {
        this.resources = context.getResources();
    }
}
