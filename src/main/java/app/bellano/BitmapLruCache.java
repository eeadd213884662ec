package app.bellano;

import android.graphics.Bitmap;
import android.util.LruCache;

//按位图字节数计算大小的LRU缓存
public final class BitmapLruCache extends LruCache {

    //字节数量
    @Override
    public final int sizeOf(Object obj, Object obj2) {
        //键
        String key = (String) obj;
        //值
        Bitmap bitmap = (Bitmap) obj2;
        //每行字节数
        int i = bitmap.getRowBytes();

        //位图占用的字节数
        return bitmap.getHeight() * i;
    }

    //构造函数
    public BitmapLruCache(int i) {
        //最大的容量
        super(i);
    }

}
