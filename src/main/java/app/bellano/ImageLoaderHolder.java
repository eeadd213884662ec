/*
 * Gives one shared ImageLoader, created when Holder.instance is first read, since the nested class
 * is initialized lazily.
 */
package app.bellano;

public final class ImageLoaderHolder {

    public final ImageLoader loader;

    public static final class Holder {

        //单例
        public static final ImageLoaderHolder instance = new ImageLoaderHolder();
    }

    public ImageLoaderHolder() {
        this.loader = new ImageLoader();
    }

}
