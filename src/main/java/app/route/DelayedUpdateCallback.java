/*
 * Handles only message 12, which ThrottledDispatcher posts on its background thread, by calling
 * the listener's calculateRoute.
 */
package app.route;

import android.os.Handler;
import android.os.Message;

public final class DelayedUpdateCallback implements Handler.Callback {
    public final ThrottledDispatcher controller;

    public DelayedUpdateCallback(ThrottledDispatcher c) {
        controller = c;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        ThrottledDispatcher controller = this.controller;
        boolean handled = false;
        if (msg.what == 12) {
            UpdateListener l = controller.listener;
            if (l != null) {
                l.calculateRoute();
            }
            // The message counts as consumed even when there is no listener. Any other `what`
            // returns false and falls through to the Handler.
            handled = true;
        }
        return handled;
    }
}
