/*
 * Scroll-change listener for a QMUI web view, built with a WebActivity. The callback receives new
 * and old scroll offsets and takes no action on them.
 */
package app.listener;

import android.webkit.WebView;
import com.valtatec.jlridecar.ui.WebActivity;

public final class WebScrollListener implements com.qmuiteam.qmui.widget.webview.QMUIWebView.OnScrollChangeListener {
    public final WebActivity activity;

    public WebScrollListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollChange(WebView view, int left, int top, int oldLeft, int oldTop) {
    }
}
