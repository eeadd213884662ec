package web.js;

import android.webkit.WebView;

import com.qmuiteam.qmui.widget.webview.QMUIWebView;
import com.qmuiteam.qmui.widget.webview.QMUIWebViewBridgeHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds the target web view. Subclasses decide how strings are parsed into JSON.
 */
public abstract class WebJsHandler extends QMUIWebViewBridgeHandler {

    public WebView webView;
    public ArrayList pending = new ArrayList();

    public WebJsHandler(QMUIWebView webView) {
        super(webView);
        this.webView = webView;
    }

    /** The page's messages carry no named commands; each one goes to parseJson. */
    @Override
    protected List<String> getSupportedCmdList() {
        return new ArrayList<>();
    }

    /** Answers each message from the page with what parseJson makes of it. */
    @Override
    protected void handleMessage(String message, MessageFinishCallback callback) {
        callback.finish(parseJson(message));
    }


    public abstract JSONObject parseJson(String str);
}
