package com.valtatec.jlridecar.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import com.valtatec.jlridecar.AppStart;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.ui.HomeActivity;
import com.valtatec.jlridecar.ui.MediaFlow;
import com.valtatec.jlridecar.ui.MoviesListActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import app.bellano.ImageLoader;
import app.bellano.ImageLoaderHolder;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThumbnailViewTest extends AppStart {

    private static Bitmap shown(ThumbnailView view) {
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    /** Job 8: a row's thumbnail is a frame of its video, kept in the memory and disk caches; each cache serves it alone. */
    @Test
    public void thumbnailThroughTheCaches() throws Exception {
        HomeActivity home = MediaFlow.dashboard();
        File video = MediaFlow.downloaded("REC_0002.mp4", "REC_0002.mp4");
        // what Android's media retriever decodes from the file (Robolectric decodes no media): a frame
        Bitmap frame = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.RED);
        ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), -1, frame);

        MoviesListActivity list = MediaFlow.videosTile(home);
        ThumbnailView thumbnail = MediaFlow.downloadedPage(list).recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.preview);
        await("the thumbnail", () -> shown(thumbnail) != null);
        assertEquals(Color.RED, shown(thumbnail).getPixel(0, 0));

        ImageLoader loader = ImageLoaderHolder.Holder.instance.loader;
        String key = ImageLoader.buildCacheKey(video.getAbsolutePath());
        File onDisk = new File(loader.diskCache.dir, key);
        assertTrue(onDisk.isFile());
        ShadowMediaMetadataRetriever.reset();

        File away = new File(onDisk.getPath() + ".away");
        assertTrue(onDisk.renameTo(away));
        ThumbnailView fromMemory = new ThumbnailView(list, null);
        fromMemory.loadImage(video.getAbsolutePath());
        assertEquals(Color.RED, shown(fromMemory).getPixel(0, 0));

        assertTrue(away.renameTo(onDisk));
        loader.memoryCache.cache.evictAll();
        ThumbnailView fromDisk = new ThumbnailView(list, null);
        fromDisk.loadImage(video.getAbsolutePath());
        int pixel = shown(fromDisk).getPixel(0, 0);
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 50);
    }
}
