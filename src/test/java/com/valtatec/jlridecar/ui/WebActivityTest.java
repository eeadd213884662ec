package com.valtatec.jlridecar.ui;

import static com.valtatec.jlridecar.AppStart.click;
import static com.valtatec.jlridecar.AppStart.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.valtatec.jlridecar.AppStart;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebChromeClient;

import com.valtatec.jlridecar.R;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppStart.vendor();
    }

    /** Job 7: the login screen's agreement links open their pages: the title in the top bar, the progress while loading, back. */
    @Test
    public void agreementPage() throws Exception {
        LoginActivity login = (LoginActivity) AppStart.openSettingsMenu(AppStart.startHome());
        Spanned text = (Spanned) login.agreementText.getText();
        text.getSpans(6, 7, ClickableSpan.class)[0].onClick(login.agreementText);
        WebActivity web = (WebActivity) AppStart.next(login);
        assertEquals("用户政策", String.valueOf(web.topBar.getTopBar().getTitle()));
        assertEquals("https://www.vendor.example/serviceContent/userAgreement.html", shadowOf(web.webView).getLastLoadedUrl());

        WebChromeClient chrome = shadowOf(web.webView).getWebChromeClient();
        chrome.onProgressChanged(web.webView, 40);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, web.progressBar.getVisibility());
        assertEquals(40, web.progressBar.getProgress());
        chrome.onProgressChanged(web.webView, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals(View.GONE, web.progressBar.getVisibility());

        click(web.findViewById(R.id.qmui_topbar_item_left_back));
        assertTrue(web.isFinishing());

        text.getSpans(16, 17, ClickableSpan.class)[0].onClick(login.agreementText);
        web = (WebActivity) AppStart.next(login);
        assertEquals("隐私协议", String.valueOf(web.topBar.getTopBar().getTitle()));
        assertEquals("https://www.vendor.example/serviceContent/privacyPolicy.html", shadowOf(web.webView).getLastLoadedUrl());
    }

    /** The JS bridge: the page signals its queue, the queued message reaches BridgeCallHandler, which toasts and answers. */
    @Test
    public void bridgeAnswersQueuedMessage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebBridgeActivity.class)
                .putExtra("EXTRA_URL", "https://www.vendor.example/bridge.html");
        WebBridgeActivity web = Robolectric.buildActivity(WebBridgeActivity.class, intent).setup().get();
        ShadowWebView page = shadowOf(web.webView);
        page.performSuccessfulPageLoadClientCallbacks();
        page.getWebViewClient().shouldOverrideUrlLoading(web.webView, "qmui://__QUEUE_MESSAGE__");
        assertEquals("QMUIBridge._fetchQueueFromNative()", page.getLastEvaluatedJavascript());

        JSONObject message = new JSONObject().put("callbackId", "7").put("data", "{\"id\":\"1\",\"info\":\"hello\"}");
        page.getLastEvaluatedJavascriptCallback().onReceiveValue(JSONObject.quote(new JSONArray().put(message).toString()));
        idle();
        assertEquals("id = 1; info = hello", ShadowToast.getTextOfLatestToast());
        String answer = page.getLastEvaluatedJavascript();
        assertTrue(answer, answer.startsWith("QMUIBridge._handleResponseFromNative(") && answer.contains("\"callbackId\":\"7\"")
                && answer.contains("\"code\":100"));
    }
}
