package webview;

import android.annotation.SuppressLint;
import android.content.Context;

import com.qmuiteam.qmui.widget.webview.QMUIWebView;

/**
 * The web screens' QMUIWebView: JavaScript and DOM storage on, since the pages talk to the app
 * through the QMUI bridge.
 */
public class CustomWebView extends QMUIWebView {

    @SuppressLint("SetJavaScriptEnabled")
    public CustomWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }
}
