/*
 * A WebActivity chrome client that refuses custom (for example full-screen) views. It reports them
 * hidden at once and makes the top bar background transparent.
 */
package com.valtatec.jlridecar.ui;

import android.view.View;
import android.webkit.WebChromeClient;

public final class CustomViewChromeClient extends WebActivity.ChromeClient {

    public final WebActivity owner;

    /**
     * WebActivity passes itself as both arguments, so owner and the inherited activity refer to
     * the same screen.
     */
    public CustomViewChromeClient(WebActivity owner, WebActivity activity) {
        super(activity);
        this.owner = owner;
    }

    @Override
    public final void onHideCustomView() {
    }

    @Override
    public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // Telling WebView the view is already hidden means the supplied view is never shown.
        callback.onCustomViewHidden();

        this.owner.topBar.setBackgroundAlpha(0);
    }
}
