/*
 * Image view that clips its content to a shape with separately rounded corners and loads images by
 * URL through a shared ImageLoader. The constructor fills radii from a common radius and
 * per-corner overrides. onDraw builds a clip path from those radii when the view is large enough.
 * loadImage checks the loader's memory cache, then its disk cache file. Only on a miss does it
 * hand a BitmapLoadTask to the dispatcher's executor, with a main-looper executor for the
 * callback.
 */
package com.valtatec.jlridecar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.core.os.ExecutorCompat;

import com.valtatec.jlridecar.R;

import app.bellano.BitmapLoadTask;
import app.bellano.ImageLoader;
import app.bellano.ImageLoaderHolder;
import app.bellano.ImageViewCallback;
import app.bellano.Logger2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.Executor;

public class ThumbnailView extends AppCompatImageView{
    /**
     * Corner radii in pixels, in the order left-top, left-bottom, right-top, right-bottom. The
     * getters below depend on this order.
     */
    public final int[] radii = new int[]{0,0,0,0};
    private int getLeftTopRadius(){
        return radii[0];
    }
    private int getLeftBottomRadius(){
        return radii[1];
    }
    private int getRightTopRadius(){
        return radii[2];
    }
    private int getRightBottomRadius(){
        return radii[3];
    }

    public ThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs,0);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ThumbnailView);
        // Per-corner attributes default to -1, so an unset corner can be told apart from one
        // explicitly set to 0.
        int radius = a.getDimensionPixelOffset(R.styleable.ThumbnailView_radius,0);
        int leftTopRadius = a.getDimensionPixelOffset(R.styleable.ThumbnailView_leftTopRadius,-1);
        int leftBottomRadius = a.getDimensionPixelOffset(R.styleable.ThumbnailView_leftBottomRadius,-1);
        int rightTopRadius = a.getDimensionPixelOffset(R.styleable.ThumbnailView_rightTopRadius,-1);
        int rightBottomRadius = a.getDimensionPixelOffset(R.styleable.ThumbnailView_rightBottomRadius,-1);
        a.recycle();

        // Each corner first takes radius, then its own attribute if that is set. For example,
        // radius 8 with leftTopRadius 0 gives {0, 8, 8, 8}.
        radii[0] = (radius < 0?radii[0]:radius);
        radii[0] = (leftTopRadius < 0?radii[0]:leftTopRadius);
        radii[1] = (radius < 0?radii[1]:radius);
        radii[1] = (leftBottomRadius < 0?radii[1]:leftBottomRadius);
        radii[2] = (radius < 0?radii[2]:radius);
        radii[2] = (rightTopRadius < 0?radii[2]:rightTopRadius);
        radii[3] = (radius < 0?radii[3]:radius);
        radii[3] = (rightBottomRadius < 0?radii[3]:rightBottomRadius);

        invalidate();
    }


    public final void loadImage(String img_url) {
        // Results from the asynchronous load are delivered on the main thread through this
        // executor.
        final Executor callbackHandler = ExecutorCompat.create(
                new Handler(this.getContext().getMainLooper()));
        final ImageLoader imageLoader = ImageLoaderHolder.Holder.instance.loader;
        final ImageViewCallback callback = new ImageViewCallback(this);

        //先从内存缓存读取
        Bitmap bitmap = (Bitmap) imageLoader.memoryCache.cache.get(ImageLoader.buildCacheKey(img_url));
        if (bitmap != null) {
            Logger2.log("f", "load bitmap from memory");
        } else {
            //再从磁盘缓存读取
            final ImageLoader.DiskCache diskCache = imageLoader.diskCache;
            final File file = new File(diskCache.dir, ImageLoader.buildCacheKey(img_url));
            if (file.exists()) {
                // A file that fails to decode leaves bitmap null, because decodeStream returns
                // null, so the load falls through to the network path.
                try (FileInputStream inputStream = new FileInputStream(file)) {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } catch (IOException e) {
                    e.printStackTrace();
                    bitmap = null;
                }
            }
            if (bitmap != null) {
                Logger2.log("f", "load bitmap from disk");
            }
        }

        if (bitmap != null) {
            callback.view.setImageBitmap(bitmap);
        } else {
            //缓存中没有时异步加载
            final ImageLoader.Dispatcher networkLoader = imageLoader.dispatcher;
            // The callback that targets this view is handed to the task together with the
            // main-thread executor.
            networkLoader.executor.execute(
                    new BitmapLoadTask(networkLoader, 1, img_url, callbackHandler, callback));
        }
    }


    @Override
    public final void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();

        // Clipping is skipped when every radius is zero.
        boolean clip = radii[0] > 0;
        clip |= radii[1] > 0;
        clip |= radii[2] > 0;
        clip |= radii[3] > 0;


        // Each edge must be longer than the largest radii at its two ends. For example, a 20 px
        // wide view with left radii 8 and right radii 12 is not clipped, because 20 is not greater
        // than 8 + 12.
        if (clip && w > Math.max(radii[0],radii[1]) + Math.max(radii[2],radii[3])
                && h > Math.max(radii[0],radii[2]) + Math.max(radii[1],radii[3])) {

            //根据 radius 裁剪 canvas
            final Path clipPath = new Path();
            // The path runs clockwise from the end of the left-top curve. Each corner is a
            // quadratic curve whose control point is the view's corner.
            clipPath.moveTo(getLeftTopRadius(), 0);

            clipPath.lineTo(w - getRightTopRadius(), 0);
            clipPath.quadTo(w, 0, w, getRightTopRadius());

            clipPath.lineTo(w, h - getRightBottomRadius());
            clipPath.quadTo(w,h, w - getRightBottomRadius(), h);

            clipPath.lineTo(getLeftBottomRadius(), h);
            clipPath.quadTo(0, h, 0, h-getLeftBottomRadius());

            clipPath.lineTo(0, getLeftTopRadius());
            clipPath.quadTo(0, 0, getLeftTopRadius(), 0);

            canvas.clipPath(clipPath);
        }

        // The clip set above applies to the image drawn by super.
        super.onDraw(canvas);
    }

}
