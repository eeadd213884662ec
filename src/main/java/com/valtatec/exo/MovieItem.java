/*
 * Holds one playable entry: a URI, a file name, a numeric id, year, month and day cut from a digit
 * string, and an unmodifiable list of media items. The first constructor takes ready parts. The
 * second builds everything from a MovieData record: an HTTP address from the host and port that
 * App supplies, the id parsed from text, and a single media item whose MIME type comes from the
 * URI. Every instance has at least one media item.
 */
package com.valtatec.exo;

import androidx.media3.common.util.Util;

import android.net.Uri;
import android.text.TextUtils;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.MimeTypes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MovieItem {
    public final Uri uri;
    public final int id;
    public final String fileName;
    public final String year;
    public final String month;
    public final String day;
    public final List<MediaItem> mediaItems;

    public MovieItem(Uri uri, String fileName, int id, String name, List<MediaItem> playbackProperties) {
        // An empty list is rejected, so mediaItems is never empty for either constructor.
        if (playbackProperties.isEmpty())
            throw new IllegalArgumentException();
        this.uri = uri;
        this.fileName = fileName;
        this.id = id;
        // Fixed offsets over the name text: characters 0–3 are the year, 4–5 the month and 6–7 the
        // day, so "12345678" gives "1234", "56" and "78".
        year = substringOrEmpty(0, 4, name);
        month = substringOrEmpty(4, 6, name);
        day = substringOrEmpty(6, 8, name);
        // Copied before wrapping, so later changes to the caller's list never show here.
        this.mediaItems = Collections.unmodifiableList(new ArrayList<>(playbackProperties));
    }

    /**
     * Null or empty text gives ""; text shorter than end throws StringIndexOutOfBoundsException.
     */
    public static String substringOrEmpty(int begin, int end, String text) {
        if (TextUtils.isEmpty(text))
            return "";
        return text.substring(begin, end);
    }

    public MovieItem(MovieData movie) {

        String url = "http://" + com.valtatec.jlridecar.base.App.recorderHost() + ":" + com.valtatec.jlridecar.base.App.recorderPort(8080) + "/" + movie.f;
        this.uri = Uri.parse(url);
        // The file name is the last path segment of that address.
        this.fileName = Uri.parse(url).getLastPathSegment();
        // movie.d must be decimal integer text, or NumberFormatException is thrown.
        this.id = Integer.parseInt(movie.d);
        year = substringOrEmpty(0, 4, movie.t);
        month = substringOrEmpty(4, 6, movie.t);
        day = substringOrEmpty(6, 8, movie.t);
        // The initial 4 is replaced by the type inferred from the URI's path, for example a path
        // ending in .m3u8 maps to HLS.
        @C.ContentType int type = 4;
        if (uri != null) {
            type = Util.inferContentType(uri);
        }
        MediaItem.ClippingConfiguration.Builder clippingConfigurationBuilder =
                new MediaItem.ClippingConfiguration.Builder();
        String mimeType;

        MediaItem.Builder builder = new MediaItem.Builder();
        switch (type) {
            case C.CONTENT_TYPE_DASH:
                mimeType = MimeTypes.APPLICATION_MPD;
                break;
            case C.CONTENT_TYPE_SS:
                mimeType = MimeTypes.APPLICATION_SS;
                break;
            case C.CONTENT_TYPE_HLS:
                mimeType = MimeTypes.APPLICATION_M3U8;
                break;
            // Other content types get no MIME type, which leaves the format for the player to work
            // out.
            default:
                mimeType = null;
                break;
        }

        builder.setUri(uri);
        builder.setMediaMetadata(new MediaMetadata.Builder().setTitle(fileName).build());
        builder.setMimeType(mimeType);
        // A builder with nothing set gives the default clipping, so the whole file plays.
        builder.setClippingConfiguration(clippingConfigurationBuilder.build());

        mediaItems = Collections.singletonList(
                builder.build());
    }
}
