/*
 * A screen that shows one web page below a QMUI top bar. initData reads the URL, title and decode
 * flag from intent extras and builds a CustomWebView inside the container. It wires the download,
 * scroll, chrome and client callbacks, hides the zoom buttons and loads the URL.
 * createWebViewClient and configureCallback are hooks that subclasses such as WebBridgeActivity
 * override. ChromeClient turns page load progress into messages for ProgressHandler, which
 * animates and finally hides the progress bar.
 */
package com.valtatec.jlridecar.ui;

import webview.CustomWebView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ZoomButtonsController;

import com.valtatec.jlridecar.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.webview.QMUIWebViewContainer;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import app.listener.CssEnvUnregistHandler;
import app.listener.WebBackClickListener;
import app.listener.WebDownloadListener;
import app.listener.WebScrollListener;

import app.bellano.Logger2;

import permission.ui.BaseToolActivity;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.widget.webview.QMUIBridgeWebViewClient;
import com.qmuiteam.qmui.widget.webview.QMUIWebView;
import com.qmuiteam.qmui.widget.webview.QMUIWebViewClient;

import web.js.WebJsHandler;

public class WebActivity extends BaseToolActivity {

    public static final int REQUEST_NONE = 0;

    public QMUITopBarLayout topBar;
    public CustomWebView webView;
    public QMUIWebViewContainer webViewContainer;
    public ProgressBar progressBar;
    /**
     * Shared by ChromeClient and ProgressHandler. It must exist before the chrome client is
     * installed, because onProgressChanged reads progressHandler.progress.
     */
    public ProgressHandler progressHandler;

    public String url;
    public String title;
    public boolean needDecodeUrl = false;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public final void initData(Bundle bundle) {
        Intent intent = getIntent();
        String current = intent.getStringExtra("EXTRA_URL");
        title = intent.getStringExtra("EXTRA_TITLE");
        needDecodeUrl = intent.getBooleanExtra("EXTRA_NEED_DECODE", false);
        // url is assigned only for a non-empty EXTRA_URL. When decoding fails, the raw string is
        // kept.
        if (current != null && current.length() > 0) {
            String decodeUrl = current;
            if (needDecodeUrl) {
                try {
                    decodeUrl = URLDecoder.decode(current, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    //ignore
                }
            }
            url = decodeUrl;
        }

        progressHandler = new ProgressHandler();

        topBar = findViewById(R.id.topbar);
        webViewContainer = findViewById(R.id.webview_container);
        progressBar = findViewById(R.id.progress_bar);

        // 在 topbar 左侧添加返回按钮
        QMUIAlphaImageButton backButton = topBar.addLeftImageButton(R.drawable.ic_back, R.id.qmui_topbar_item_left_back);
        backButton.setOnClickListener(new WebBackClickListener(this));

        // A missing or empty EXTRA_TITLE leaves the top bar title unset until the page reports one
        // through onReceivedTitle.
        if (title != null && !title.equals("")) {
            topBar.setTitle(title);
        }
        webView = new CustomWebView(this);

        // 把 webView 放进容器, 并转发滚动事件给容器
        webViewContainer.addWebView(webView, false);
        webViewContainer.setCustomOnScrollChangeListener(new WebScrollListener(this));

        FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) webViewContainer.getLayoutParams();
        //这里是处理 topbar 在 webview content 之上的做法
        webViewContainer.setFitsSystemWindows(true);
        // The top margin equals the QMUI top bar height, so page content starts below the bar.
        containerParams.topMargin = QMUIResHelper.getAttrDimen(this, R.attr.qmui_topbar_height);
        webViewContainer.setLayoutParams(containerParams);

        // 初始化 WebViewClient, WebChromeClient 等回调
        webView.setDownloadListener(new WebDownloadListener());
        webView.setWebChromeClient(new CustomViewChromeClient(this, this));
        // createWebViewClient reads the webView field, so it has to run after the CustomWebView is
        // created above.
        webView.setWebViewClient(createWebViewClient());
        webView.requestFocus(View.FOCUS_DOWN);
        //设置缩放
        WebView zoomView = webView;
        zoomView.getSettings().setDisplayZoomControls(false);
        // Replaces WebView's private zoom controller with one whose controls are GONE. If the
        // field does not exist or cannot be set, the exception is only printed and loading
        // continues.
        try {
            Field field = WebView.class.getDeclaredField("mZoomButtonsController");
            field.setAccessible(true);
            ZoomButtonsController zoomButtonsController = new ZoomButtonsController(zoomView);
            zoomButtonsController.getZoomControls().setVisibility(View.GONE);
            try {
                field.set(zoomView, zoomButtonsController);
            } catch (IllegalArgumentException | IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (SecurityException | NoSuchFieldException e) {
            e.printStackTrace();
        }

        // The callback hook runs before loadUrl so a subclass's callback is in place for the first
        // page.
        configureCallback(webView);

        //加载url
        webView.loadUrl(url);
    }

    /**
     * Hook overridden by WebBridgeActivity, which installs CssEnvLoginHandler instead.
     */
    public void configureCallback(QMUIWebView webView) {
        webView.setCallback(new CssEnvUnregistHandler(this));
    }

    /**
     * The page's JSON message must contain "id" and "info". A parse failure returns null, while
     * success shows a toast and replies with code 100.
     */
    public QMUIWebViewClient createWebViewClient() {
        WebJsHandler jsHandler = new WebJsHandler(webView) {
            @Override
            public final JSONObject parseJson(String json) {
                try {
                    JSONObject jsonData = new JSONObject(json);
                    String id = jsonData.getString("id");
                    String info = jsonData.getString("info");
                    WebActivity.this.showToast("id = " + id + "; info = " + info);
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
        };
        return new QMUIBridgeWebViewClient(false, false, jsHandler);
    }

    /**
     * Main-thread handler driving the progress bar. what 0 animates toward arg1 over arg2
     * milliseconds, and what 1 resets and hides the bar.
     */
    public final class ProgressHandler extends Handler {
        public int progress;
        public int duration;
        public ObjectAnimator progressAnimator;

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Storing the target here is what ChromeClient compares new progress against.
                    progress = msg.arg1;
                    duration = msg.arg2;
                    progressBar.setVisibility(View.VISIBLE);
                    // A running animation is cancelled so only one animator drives the bar.
                    if (progressAnimator != null && progressAnimator.isRunning()) {
                        progressAnimator.cancel();
                    }
                    progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", progress);
                    progressAnimator.setDuration(duration);
                    progressAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public final void onAnimationEnd(Animator animation) {
                            // Only an animation that ends at 100 schedules the reset, 500 ms
                            // later.
                            if (progressBar.getProgress() == 100) {
                                ProgressHandler.this.sendEmptyMessageDelayed(1, 500L);
                            }
                        }
                    });
                    progressAnimator.start();
                    break;
                case 1:
                    // Resetting progress to 0 lets the next page load's low values pass
                    // ChromeClient's greater-than check again.
                    progress = 0;
                    duration = 0;
                    progressBar.setProgress(0);
                    progressBar.setVisibility(View.GONE);
                    if (progressAnimator != null && progressAnimator.isRunning()) {
                        progressAnimator.cancel();
                    }
                    // The replacement animator has zero duration and no listeners and is not
                    // started. It only releases the previous one and its 100-percent listener.
                    progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", 0);
                    progressAnimator.setDuration(0L);
                    progressAnimator.removeAllListeners();
                    break;
            }
        }
    }

    /**
     * Forwards load progress to the activity's ProgressHandler and copies the page title into the
     * top bar.
     */
    public static class ChromeClient extends WebChromeClient {

        public WebActivity activity;

        public ChromeClient(WebActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Only increases are forwarded, each animated over 100 ms. For example, 30, 20, 80
            // sends messages for 30 and 80, and after 100 the bar resets.
            if (newProgress > activity.progressHandler.progress) {
                Message message = new Message();
                message.what = 0;
                message.arg1 = newProgress;
                message.arg2 = 100;
                activity.progressHandler.sendMessage(message);
            }
        }

        @Override
        public final void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The title is read from the view rather than the parameter, and an empty or null
            // title keeps the existing one.
            String pageTitle = view.getTitle();
            if (pageTitle != null && !pageTitle.equals("")) {
                activity.title = pageTitle;
                activity.topBar.setTitle(pageTitle);
            }
        }

    }
}
