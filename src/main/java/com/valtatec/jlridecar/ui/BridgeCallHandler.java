/*
 * Handles JSON messages that the page sends over the web bridge. It reads the required "id" and
 * "info" strings, shows them in a toast through the owning WebBridgeActivity and logs them. It
 * then answers with a fixed code-100 result object.
 */
package com.valtatec.jlridecar.ui;

import org.json.JSONException;
import org.json.JSONObject;

import app.bellano.Logger2;

import web.js.WebJsHandler;

public final class BridgeCallHandler extends WebJsHandler {

    public final WebBridgeActivity activity;

    public BridgeCallHandler(WebBridgeActivity activity, com.qmuiteam.qmui.widget.webview.QMUIWebView webView) {
        super(webView);
        this.activity = activity;
    }

    @Override
    public final JSONObject parseJson(String json) {
        // getString throws JSONException when "id" or "info" is missing, so such a message is only
        // logged and yields a null reply.
        try {
            JSONObject jsonData = new JSONObject(json);
            String id = jsonData.getString("id");
            String info = jsonData.getString("info");
            activity.showToast("id = " + id + "; info = " + info);
            Logger2.d("web", jsonData.toString());
            JSONObject result = new JSONObject();
            result.put("code", 100);
            result.put("message", "Native 的执行结果");
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
