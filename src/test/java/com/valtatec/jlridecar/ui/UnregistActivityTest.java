package com.valtatec.jlridecar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.valtatec.jlridecar.AppStart;
import com.valtatec.jlridecar.R;

import org.junit.Test;

import account.UserSession;

public class UnregistActivityTest extends AppStart {

    /** The user logged in; settings → "注销账号": the deletion screen, its button tapped. */
    private static UnregistActivity unregister(String phone) throws Exception {
        SettingsActivity settings = (SettingsActivity) openSettingsMenu(loggedInHome(phone, "abc123"));
        click(settings.findViewById(R.id.account));
        UnregistActivity unregist = (UnregistActivity) next(settings);
        click(unregist.unregisterButton);
        return unregist;
    }

    /** Job 6: no car bound: confirm, the server deletes the account, the app is logged out. */
    @Test
    public void deleteAccount() throws Exception {
        vendor().addUser("13800000006", "abc123");
        UnregistActivity unregist = unregister("13800000006");
        await("the confirmation", () -> dialogShows("已清楚风险,确定删除"));
        clickDialogButton("确定");
        await("the screen to close", unregist::isFinishing);
        assertNull(UserSession.instance.getUser());
        assertFalse(vendor().hasUser("13800000006"));
    }

    /** While a car is bound the deletion is refused with the note, and the button stays off. */
    @Test
    public void refusedWhileCarsBound() throws Exception {
        vendor().addUser("13800000007", "abc123");
        vendor().addCar("13800000007", "JL0000007", "bike");
        UnregistActivity unregist = unregister("13800000007");
        await("the refusal", () -> dialogShows("当前账号下车辆已有车辆,请先解绑再注销"));
        assertEquals(View.VISIBLE, unregist.unregisterNoteView.getVisibility());
        assertFalse(unregist.unregisterButton.isEnabled());
        assertTrue(vendor().hasUser("13800000007"));
    }
}
