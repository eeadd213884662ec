package looper;

import android.os.Handler;
import android.os.Looper;

/**
 * A handler on a looper together with the callback that handles its messages.
 */
public final class LooperHandler<T> {
    public final Handler.Callback callback;
    public final Handler handler;

    public LooperHandler(Looper looper, Handler.Callback callback) {
        this.callback = callback;
        this.handler = new Handler(looper, callback);
    }
}
