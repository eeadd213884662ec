/*
 * A QMUI bridge client that carries the BridgeCallHandler. Both URL-override methods only delegate
 * to the superclass, so loading behaves exactly as in QMUIBridgeWebViewClient.
 */
package com.valtatec.jlridecar.ui;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.qmuiteam.qmui.widget.webview.QMUIBridgeWebViewClient;

public final class BridgeWebViewClient extends QMUIBridgeWebViewClient {

    public BridgeWebViewClient(BridgeCallHandler jsHandler) {
        // The two false flags and the handler go straight to the QMUI constructor.
        super(false, false, jsHandler);
    }

    @Override
    public final boolean onShouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return super.onShouldOverrideUrlLoading(view, request);
    }

    @Override
    public final boolean onShouldOverrideUrlLoading(WebView view, String url) {
        return super.onShouldOverrideUrlLoading(view, url);
    }
}
