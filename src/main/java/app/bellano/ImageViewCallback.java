/*
 * Carries the ImageView a loaded image is meant for, as the ImageCallback passed to
 * BitmapLoadTask.
 */
package app.bellano;

import android.widget.ImageView;

//得到图片后给到ImageView的回调接口

public final class ImageViewCallback implements ImageLoader.ImageCallback {

    public ImageViewCallback(ImageView view) {
        //要显示图片的ImageView
        this.view = view;
    }

    public final ImageView view;

}
