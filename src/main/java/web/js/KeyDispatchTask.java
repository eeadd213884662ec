/*
 * Sends one synthetic key-down event to a QMUI web view when run, so it can serve as the task that
 * EvaluateCallback runs after a script result arrives.
 */
package web.js;

import android.os.SystemClock;
import android.view.KeyEvent;

public final class KeyDispatchTask implements Runnable {
    public final com.qmuiteam.qmui.widget.webview.QMUIWebViewClient target;
    public final com.qmuiteam.qmui.widget.webview.QMUIWebView webView;

    public KeyDispatchTask(com.qmuiteam.qmui.widget.webview.QMUIWebViewClient target, com.qmuiteam.qmui.widget.webview.QMUIWebView webView) {
        this.target = target;
        this.webView = webView;
    }

    @Override
    public final void run() {
        // Both KeyEvent timestamps use SystemClock.uptimeMillis(), the clock Android key events
        // are measured on. The remaining arguments mean a repeat count of 0, no modifier keys,
        // device id -1 (the virtual keyboard) and scan code 0. No matching key-up event is sent.
        com.qmuiteam.qmui.widget.webview.QMUIWebView view = this.webView;

        // Sends a key-down event with key code 131 to the web view.
        view.dispatchKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 0, 131, 0, 0, -1, 0));
    }
}
