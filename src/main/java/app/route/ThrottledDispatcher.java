/*
 * Debounces route recalculation. scheduleUpdate drops any pending message 12 and posts a new one
 * 500 ms later to a Handler on a dedicated HandlerThread. DelayedUpdateCallback then calls the
 * listener's calculateRoute on that thread, so a burst of calls results in one calculation. The
 * tracker, delayed action and multi-callback handler each receive this instance.
 */
package app.route;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import actions.DelayedAction;
import app.listeners.MultiCallbackHandler;
import model.RouteNode;
import app.permission.PermissionChecker;
import app.tracking.PointTracker;

public final class ThrottledDispatcher {
    public final PointTracker pointObserver;
    public final DelayedAction wayObserver;
    public final MultiCallbackHandler routeObserver;
    public final Handler handler;
    /**
     * May be null; DelayedUpdateCallback checks it before calling.
     */
    public final UpdateListener listener;

    public MutableLiveData<RouteNode>       startPoint;
    public MutableLiveData<List<RouteNode>> waypoints;
    public MutableLiveData<RouteNode>       endPoint;

    public final void scheduleUpdate() {
        // 取消尚未执行的更新，重新延迟发送
        if (handler.hasMessages(12)) {
            handler.removeMessages(12);
        }
        // Calls at 0 ms and 300 ms lead to a single run at about 800 ms.
        handler.sendEmptyMessageDelayed(12, 500L);
    }

    public ThrottledDispatcher(Context context, UpdateListener l) {
        pointObserver = new PointTracker(this);
        wayObserver = new DelayedAction(3, this);
        routeObserver = new MultiCallbackHandler(this);
        PermissionChecker.check(context);
        listener = l;
        // 创建一个后台线程
        HandlerThread thread = new HandlerThread(ThrottledDispatcher.class.getSimpleName());
        // The thread is started before getLooper, which waits until the thread's looper exists.
        thread.start();

        // 在后台线程上处理延迟更新
        handler = new Handler(thread.getLooper(), new DelayedUpdateCallback(this));
    }
}
