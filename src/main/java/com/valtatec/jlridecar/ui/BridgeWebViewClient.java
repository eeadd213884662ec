package com.valtatec.jlridecar.ui;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import web.js.JsWebViewClient;

/**
 * Both overrides only delegate, keeping the base URL and request handling unchanged.
 */
public final class BridgeWebViewClient extends JsWebViewClient {

    public BridgeWebViewClient(BridgeCallHandler jsHandler) {
        super(jsHandler);
    }

    @Override
    public final boolean shouldOverrideRequest(WebView view, WebResourceRequest request) {
        return super.shouldOverrideRequest(view, request);
    }

    @Override
    public final boolean shouldOverrideUrl(WebView view, String url) {
        return super.shouldOverrideUrl(view, url);
    }
}
