/*
 * Builds the image caches and worker pool that BitmapLoadTask uses: a byte-sized LRU memory cache,
 * a disk directory under the application context's external cache directory, and a dispatcher
 * bundling both with a five-thread scheduled pool. The memory limit is the heap maximum divided by
 * 256 and then by 8; with a 256 MiB heap that is 268435456 / 256 / 8 = 131072 bytes. buildCacheKey
 * names both the disk file and the memory entry for a url.
 */
package app.bellano;

import com.valtatec.jlridecar.base.App;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

//有cache内存缓冲的图片加载工具
public final class ImageLoader {

    //内存缓冲
    public final MemoryCache memoryCache = new MemoryCache();

    //磁盘缓冲，位于外部缓存目录
    public final DiskCache diskCache = new DiskCache(
            App.instance.getApplicationContext().getExternalCacheDir().getAbsolutePath());

    //分发器
    public final Dispatcher dispatcher = new Dispatcher(diskCache, memoryCache);

    //图片的内存缓冲
    public static final class MemoryCache {

        //得到缓冲大小
        public static final int cacheSize;

        //缓冲
        public final BitmapLruCache cache;

        //构造
        public MemoryCache() {
            //LRU缓冲
            this.cache = new BitmapLruCache(cacheSize);
        }

        //缓冲大小的静态构造块
        static {
            //当前最大的内存
            long maxMemory = Runtime.getRuntime().maxMemory();
            //缓冲大小
            cacheSize = (int) (maxMemory / 256L) / 8;
        }
    }

    //图片的磁盘缓冲目录
    public static final class DiskCache {

        //存储的目录
        public final String dir;

        //初始路径
        public DiskCache(String s) {
            this.dir = s;
        }
    }

    //图片加载调度
    public static final class Dispatcher {

        //存储缓冲
        public final DiskCache disk;

        //内存缓冲
        public final MemoryCache memory;

        //线程池
        public final ScheduledExecutorService executor;

        public Dispatcher(DiskCache disk, MemoryCache memory) {
            this.disk = disk;
            this.memory = memory;
            //5个线程的线程池
            this.executor = Executors.newScheduledThreadPool(5);
        }
    }

    //加载图片接口
    public interface ImageCallback {
    }


    //缓存文件名：pic + URL长度 + MD5# + URL的MD5
    public static String buildCacheKey(String url) {
        StringBuilder stringBuilder = new StringBuilder();
        // The prefix holds the url's length in chars, so a url "abc" starts as "pic3MD5#".
        StringBuilder keyBuilder = stringBuilder.append("pic")
                .append(url.length()).append("MD5#");

        // If MD5 is not available the digest stays empty and the key is only the prefix, such as
        // "pic3MD5#".
        byte[] digestBytes = new byte[0];

        try {
            //默认使用字符集
            Charset charset = StandardCharsets.UTF_8;
            //给bytes赋值
            byte[] bytes = url.getBytes(charset);
            digestBytes = MessageDigest.getInstance("MD5").digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            NoSuchAlgorithmException exception = e;
            exception.printStackTrace();
        }

        byte[] md5_array = digestBytes;

        //十六进制字符串
        StringBuilder stringBuilder2 = new StringBuilder(md5_array.length * 2);
        byte[] digestArray = md5_array;
        int index = 0;

        for (int length = digestArray.length; index < length; ++index) {
            byte b = digestArray[index];
            // Masking with 255 turns a signed byte into 0..255, so -1 becomes 255 and prints as
            // "ff".
            int i = b & 255;
            // Values below 16 give one hex digit, so a zero is added: 10 becomes "0a", keeping
            // every byte two characters and the MD5 part 32 characters.
            if (i < 16) {
                stringBuilder2.append("0");
            }

            stringBuilder2.append(Integer.toHexString(i));
        }

        return keyBuilder.append(stringBuilder2.toString()).toString();
    }

}
