package task;

import android.graphics.Bitmap;

import app.bellano.ImageLoader;
import app.bellano.ImageViewCallback;

/**
 * Hands a loaded image to its callback on the callback's executor. Kind 3: the bitmap goes into
 * the callback's ImageView; a failed load (null bitmap) leaves the view as it is.
 */
public final class ResultTask implements Runnable {
    public final Bitmap bitmap;
    public final ImageLoader.ImageCallback callback;
    public final String url;
    public final int kind;

    public ResultTask(Bitmap bitmap, ImageLoader.ImageCallback callback, String url, int kind) {
        this.bitmap = bitmap;
        this.callback = callback;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (bitmap != null) {
            ((ImageViewCallback) callback).view.setImageBitmap(bitmap);
        }
    }
}
