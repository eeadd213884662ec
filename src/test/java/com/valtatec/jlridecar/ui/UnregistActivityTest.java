package com.valtatec.jlridecar.ui;

import static com.valtatec.jlridecar.AppStart.await;
import static com.valtatec.jlridecar.AppStart.click;
import static com.valtatec.jlridecar.AppStart.dialogShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valtatec.jlridecar.AppStart;

import android.view.View;

import com.valtatec.jlridecar.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import account.UserSession;
import hosts.vendor.VendorApiServer;

@RunWith(RobolectricTestRunner.class)
public class UnregistActivityTest {
    private static VendorApiServer vendor;

    @After
    public void endSession() {
        AppStart.endSession();
    }

    @BeforeClass
    public static void server() throws Exception {
        vendor = AppStart.vendor();
        vendor.addUser("13800000006", "abc123");
        vendor.addUser("13800000007", "abc123");
        vendor.addCar("13800000007", "JL0000007", "bike");
    }

    private static UnregistActivity openUnregist(String phone) throws Exception {
        SettingsActivity settings = (SettingsActivity) AppStart.openSettingsMenu(AppStart.loggedInHome(phone, "abc123"));
        click(settings.findViewById(R.id.account));
        return (UnregistActivity) AppStart.next(settings);
    }

    /** Job 6: no car bound: confirm, the server deletes the account, the app is logged out. */
    @Test
    public void deleteAccount() throws Exception {
        UnregistActivity unregist = openUnregist("13800000006");
        click(unregist.unregisterButton);
        await("the confirmation", () -> dialogShows("已清楚风险,确定删除"));
        AppStart.clickDialogButton("确定");
        await("the screen to close", unregist::isFinishing);
        assertNull(UserSession.instance.getUser());
        assertFalse(vendor.hasUser("13800000006"));
    }

    /** While a car is bound the deletion is refused with the note, and the button stays off. */
    @Test
    public void refusedWhileCarsBound() throws Exception {
        UnregistActivity unregist = openUnregist("13800000007");
        click(unregist.unregisterButton);
        await("the refusal", () -> dialogShows("当前账号下车辆已有车辆,请先解绑再注销"));
        assertEquals(View.VISIBLE, unregist.unregisterNoteView.getVisibility());
        assertFalse(unregist.unregisterButton.isEnabled());
        assertTrue(vendor.hasUser("13800000007"));
    }
}
