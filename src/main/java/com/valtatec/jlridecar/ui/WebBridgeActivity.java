/*
 * A WebActivity variant for a JS-bridge page. It swaps in BridgeWebViewClient with a
 * BridgeCallHandler and installs CssEnvLoginHandler as the web view callback. onCreate adds
 * nothing.
 */
package com.valtatec.jlridecar.ui;

import android.os.Bundle;

import app.listener.CssEnvLoginHandler;

import com.qmuiteam.qmui.widget.webview.QMUIWebView;
import com.qmuiteam.qmui.widget.webview.QMUIWebViewClient;

public class WebBridgeActivity extends WebActivity {

    public static final int REQUEST_NONE2 = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final QMUIWebViewClient createWebViewClient() {
        // The webView field is set in initData before this hook is called, so the handler gets the
        // live view.
        BridgeCallHandler jsHandler = new BridgeCallHandler(this, webView);
        return new BridgeWebViewClient(jsHandler);
    }

    @Override
    public final void configureCallback(QMUIWebView webView) {
        webView.setCallback(new CssEnvLoginHandler(this));
    }
}
