package com.valtatec.jlridecar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebChromeClient;

import com.valtatec.jlridecar.AppStart;
import com.valtatec.jlridecar.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class WebActivityTest extends AppStart {

    /** Job 7: the login screen's agreement link opens its page: the title in the top bar, the progress while loading, back. */
    @Test
    public void agreementPage() throws Exception {
        LoginActivity login = (LoginActivity) openSettingsMenu(startHome());
        ((Spanned) login.agreementText.getText()).getSpans(6, 7, ClickableSpan.class)[0].onClick(login.agreementText);
        WebActivity web = (WebActivity) next(login);
        assertEquals("用户政策", String.valueOf(web.topBar.getTopBar().getTitle()));
        assertEquals("https://www.vendor.example/serviceContent/userAgreement.html", shadowOf(web.webView).getLastLoadedUrl());

        WebChromeClient chrome = shadowOf(web.webView).getWebChromeClient();
        chrome.onProgressChanged(web.webView, 40);
        idleFor(200);
        assertEquals(View.VISIBLE, web.progressBar.getVisibility());
        assertEquals(40, web.progressBar.getProgress());
        chrome.onProgressChanged(web.webView, 100);
        idleFor(800);
        assertEquals(View.GONE, web.progressBar.getVisibility());

        click(web.findViewById(R.id.qmui_topbar_item_left_back));
        assertTrue(web.isFinishing());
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
