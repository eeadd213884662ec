package web.js;

import android.webkit.WebView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Holds the target web view. Subclasses decide how strings are parsed into JSON.
 */
public abstract class WebJsHandler {

    public WebView webView;
    public ArrayList pending = new ArrayList();

    public WebJsHandler(com.qmuiteam.qmui.widget.webview.a_2 webView) {
        this.webView = webView;
    }


    public abstract JSONObject parseJson(String str);
}
