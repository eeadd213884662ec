package com.valtatec.jlridecar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valtatec.jlridecar.AppStart;
import com.valtatec.jlridecar.R;

import org.junit.Test;

/** The start: the launcher's agreement dialog; agreeing opens the home screen, disagreeing the exit dialog. */
public class AgreeActivityTest extends AppStart {

    @Test
    public void agreeingOpensTheHomeScreen() {
        AgreeActivity agree = launch();
        assertTrue(agree.agreeDialog.isShowing());
        View dialog = agree.agreeDialog.getWindow().getDecorView();
        assertNotNull(findText(dialog, "温馨提示"));
        TextView message = dialog.findViewById(R.id.message);
        assertTrue(message.getText().toString().contains("《用户注册协议》和《app平台隐私政策》"));
        assertNotNull(findText(dialog, "不同意"));
        clickDialogButton("同意");
        assertTrue(agree.isFinishing());
        assertEquals(1, agree.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).getInt("firstLaunch", 0));
        assertTrue(next(agree) instanceof HomeActivity);
    }

    @Test
    public void disagreeingAsksBeforeLeaving() {
        AgreeActivity agree = launch();
        clickDialogButton("不同意");
        assertFalse(agree.agreeDialog.isShowing());
        assertTrue(agree.exitDialog.isShowing());
        assertNotNull(findText(agree.exitDialog.getWindow().getDecorView(), "您需要同意本隐私政策才能继续使用APP"));
        // "查看协议": the privacy page, then the agreement again
        clickDialogButton("查看协议");
        Intent page = nextIntent();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("EXTRA_URL").endsWith("/privacyPolicy.html"));
        assertEquals("隐私政策", page.getStringExtra("EXTRA_TITLE"));
        assertTrue(agree.agreeDialog.isShowing());
        assertFalse(agree.exitDialog.isShowing());
        // disagreeing again, then "退出应用" closes the app
        click(agree.agreeDialog.findViewById(R.id.negative));
        clickDialogButton("退出应用");
        assertFalse(agree.exitDialog.isShowing());
        assertTrue(agree.isFinishing());
    }
}
