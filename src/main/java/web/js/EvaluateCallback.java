/*
 * Adapts a WebView ValueCallback so that each value it receives runs the stored key-dispatch task,
 * and the value itself is ignored.
 */
package web.js;

import android.webkit.ValueCallback;

public final class EvaluateCallback implements ValueCallback {
    public final Runnable task;

    public EvaluateCallback(KeyDispatchTask task) {
        this.task = task;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        this.task.run();
    }
}
