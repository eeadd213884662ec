package com.valtatec.jlridecar.ui;

import android.os.Bundle;

import app.listener.CssEnvLoginHandler;

import web.js.WebClientBase;

public class WebBridgeActivity extends WebActivity {

    public static final int REQUEST_NONE2 = 0;

    /**
     * Only delegates; the setup runs in the inherited initData.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final WebClientBase createWebViewClient() {
        BridgeCallHandler jsHandler = new BridgeCallHandler(this, webView);
        return new BridgeWebViewClient(jsHandler);
    }

    @Override
    public final void configureCallback(com.qmuiteam.qmui.widget.webview.a_2 webView) {
        webView.setCallback(new CssEnvLoginHandler(this));
    }
}
