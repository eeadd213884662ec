package app.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;

import com.valtatec.exo.MovieItem;
import com.valtatec.exo.SimplePlayActivity;

import java.util.List;

/**
 * Opens SimplePlayActivity for a movie and turns the intent back into media items. One item goes
 * as the VIEW action with the URI as data; several go as VIEW_LIST with extras uri_0, uri_1, ...
 * Every other extra of an item carries the same suffix ("" or "_N").
 */
public final class MovieLauncher {
    public static final String ACTION_VIEW = "media.JLink.exo.video.action.VIEW";
    public static final String ACTION_VIEW_LIST = "media.JLink.exo.video.action.VIEW_LIST";

    public static void launch(Context context, MovieItem movie) {
        Intent intent = new Intent(context, SimplePlayActivity.class);
        List<MediaItem> items = movie.mediaItems;
        if (items.size() == 1) {
            MediaItem item = items.get(0);
            intent.setAction(ACTION_VIEW);
            intent.setData(item.localConfiguration.uri);
            putExtras(intent, item, "");
        } else {
            intent.setAction(ACTION_VIEW_LIST);
            for (int i = 0; i < items.size(); i++) {
                MediaItem item = items.get(i);
                intent.putExtra("uri_" + i, item.localConfiguration.uri.toString());
                putExtras(intent, item, "_" + i);
            }
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static void putExtras(Intent intent, MediaItem item, String suffix) {
        if (item.localConfiguration.mimeType != null) {
            intent.putExtra("mime_type" + suffix, item.localConfiguration.mimeType);
        }
        if (item.mediaMetadata.title != null) {
            intent.putExtra("title" + suffix, item.mediaMetadata.title.toString());
        }
        MediaItem.ClippingConfiguration clipping = item.clippingConfiguration;
        if (clipping.startPositionMs != 0) {
            intent.putExtra("clip_start_position_ms" + suffix, clipping.startPositionMs);
        }
        if (clipping.endPositionMs != C.TIME_END_OF_SOURCE) {
            intent.putExtra("clip_end_position_ms" + suffix, clipping.endPositionMs);
        }
    }

    /**
     * Builds the item for uri from the extras written by launch under the given suffix.
     */
    public static MediaItem createMediaItem(Uri uri, Intent intent, String suffix) {
        MediaItem.ClippingConfiguration clipping = new MediaItem.ClippingConfiguration.Builder()
                .setStartPositionMs(intent.getLongExtra("clip_start_position_ms" + suffix, 0))
                .setEndPositionMs(intent.getLongExtra("clip_end_position_ms" + suffix, C.TIME_END_OF_SOURCE))
                .build();
        return new MediaItem.Builder()
                .setUri(uri)
                .setMimeType(intent.getStringExtra("mime_type" + suffix))
                .setMediaMetadata(new MediaMetadata.Builder()
                        .setTitle(intent.getStringExtra("title" + suffix)).build())
                .setClippingConfiguration(clipping)
                .build();
    }
}
