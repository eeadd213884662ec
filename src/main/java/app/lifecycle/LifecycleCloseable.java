package app.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import frame.ImageFrame;

import java.io.Closeable;

import tasks.PendingTask;

/**
 * @Description 生命周期可关闭的接口
 */
public interface LifecycleCloseable extends Closeable, LifecycleObserver {

    /**
     * 关闭。
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void close();

    /**
     * 识别一帧。
     * @param imageFrame the image frame
     * @return the task
     */
    PendingTask process(ImageFrame imageFrame);
}
