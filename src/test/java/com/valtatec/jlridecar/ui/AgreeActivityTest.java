package com.valtatec.jlridecar.ui;

import static com.valtatec.jlridecar.AppStart.click;
import static com.valtatec.jlridecar.AppStart.clickDialogButton;
import static com.valtatec.jlridecar.AppStart.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valtatec.jlridecar.AppStart;
import com.valtatec.jlridecar.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the launcher's agreement dialog; agreeing opens the home screen, disagreeing the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class AgreeActivityTest {

    @BeforeClass
    public static void vendor() throws Exception {
        AppStart.vendor();
    }

    private static AgreeActivity launch() {
        AppStart.endSession();
        AppStart.hostStartUp();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(AgreeActivity.class.getName(), launch.getComponent().getClassName());
        AgreeActivity agree = Robolectric.buildActivity(AgreeActivity.class, launch).setup().get();
        AppStart.idle();
        return agree;
    }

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
        HomeActivity home = (HomeActivity) AppStart.next(agree);
        assertEquals(3, home.tabLayout.getTabCount());
        for (String tab : new String[]{"首页", "导航", "我的"}) {
            assertNotNull(tab, findText(home.tabLayout, tab));
        }
        assertTrue(home.fragments.get(0).isVisible());
        assertFalse(home.fragments.get(2).isVisible());
    }

    @Test
    public void disagreeingAsksBeforeLeaving() {
        AgreeActivity agree = launch();
        clickDialogButton("不同意");
        assertFalse(agree.agreeDialog.isShowing());
        assertTrue(agree.exitDialog.isShowing());
        View exit = agree.exitDialog.getWindow().getDecorView();
        assertNotNull(findText(exit, "您需要同意本隐私政策才能继续使用APP"));
        // "查看协议": the privacy page, then the agreement again
        clickDialogButton("查看协议");
        Intent page = shadowOf(agree).getNextStartedActivity();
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
