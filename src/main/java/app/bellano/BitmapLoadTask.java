/*
 * Loads one bitmap off the UI thread, either a frame from a video when mode is 1 or an image
 * fetched by HTTP GET otherwise. A loaded bitmap is written as a JPEG into the dispatcher's disk
 * cache directory and put into its memory cache, both under the key ImageLoader.buildCacheKey
 * makes from the url. The result, null when loading failed, is always handed to the callback
 * through a ResultTask run on the given executor, not called directly from this thread.
 */
package app.bellano;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;

import task.ResultTask;

public final class BitmapLoadTask implements Runnable {

    //分发器
    public final ImageLoader.Dispatcher dispatcher;
    //资源类型
    public final int mode;

    //图片或视频的地址
    public final String url;
    //回调所用的执行器
    public final Executor executor;
    //回调函数
    public final ImageLoader.ImageCallback callback;


    //默认构造函数
    public BitmapLoadTask(ImageLoader.Dispatcher dis, int value, String url, Executor ex, ImageViewCallback cal) {
        //图片加载器类型
        this.dispatcher = dis;
        //文件处理的类型
        this.mode = value;
        //文件的路径
        this.url = url;
        //java线程池机制
        this.executor = ex;
        //回调
        this.callback = cal;
    }

    //线程执行函数
    @Override
    public void run() {
        // Stays null if every load step fails; nothing is cached then, but the callback is still
        // invoked with null.
        Bitmap bitmap = null;

        //预加载的分发器
        ImageLoader.Dispatcher dispatcher = this.dispatcher;
        final int mode = this.mode;
        final String url = this.url;
        final Executor executor = this.executor;
        final ImageLoader.ImageCallback callback = this.callback;
        HttpURLConnection httpURLConnection = null;

        //mode为1时表示视频
        boolean isVideo = (mode == 1);
        //视频：取一帧作为图片
        if (isVideo){
            // Released in the finally block whether or not extraction succeeded.
            MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
            try{
                //设置文件的源头
                metadataRetriever.setDataSource(url);
                //将文件的截图获取出来
                bitmap = metadataRetriever.getFrameAtTime(-1);
            }catch (RuntimeException ex ){
                // A bad source or unreadable video is printed and leaves bitmap null.
                ex.printStackTrace();
            }finally {
                try {
                    metadataRetriever.release();
                }catch (RuntimeException |IOException ex){
                    ex.printStackTrace();
                }
            }

        }else{
            //网络图片
            //打开url路径
            try{
                // Connection, timeout and read errors land in the IOException handler below and
                // leave bitmap null.
                httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
                //连接超时
                httpURLConnection.setConnectTimeout(5000);
                //读访问时间
                httpURLConnection.setReadTimeout(5000);
                //请求方式
                httpURLConnection.setRequestMethod("GET");
                //响应成功
                if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK){
                    //以RGB_565解码图片
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // RGB_565 uses two bytes per pixel with no alpha, half of ARGB_8888, which
                    // counts because the memory cache is sized in bytes.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    bitmap = BitmapFactory.decodeStream(
                            httpURLConnection.getInputStream(),null,options);
                }
            }catch (IOException ex){
                ex.printStackTrace();
            }finally {
                // openConnection may have thrown, so the connection can still be null here.
                if (null != httpURLConnection){
                    httpURLConnection.disconnect();
                }
            }
        }
        //得到图片后写入磁盘和内存缓存
        if (bitmap != null){
            //图片的存储目录
            ImageLoader.DiskCache diskCache = dispatcher.disk;
            //缓存文件名
            String cacheFileName = ImageLoader.buildCacheKey(url);
            //装好缓冲的文件夹
            File dir = new File(diskCache.dir);
            // Creates any missing parent directories before the file is opened.
            if(!dir.exists()){
                //创建目录
                dir.mkdirs();
            }
            //添加缓冲的文件
            File file = new File(dir,cacheFileName);
            // A failed disk write is only printed; the bitmap still goes into the memory cache
            // below.
            try (FileOutputStream out = new FileOutputStream(file)) {
                //以JPEG写入文件
                bitmap.compress(Bitmap.CompressFormat.JPEG,100,out);
            }catch (IOException ex){
                ex.printStackTrace();
            }
            //将图像同步到memory
            ImageLoader.MemoryCache memoryCache = dispatcher.memory;
            // Same key as the disk file name, so both caches address a url the same way.
            memoryCache.cache.put(ImageLoader.buildCacheKey(url),bitmap);
        }
        //在执行器上回调结果
        executor.execute(new ResultTask(bitmap,callback,url,3));
    }

}
