package com.valtatec.jlridecar.ui;

import static com.valtatec.jlridecar.AppStart.await;
import static com.valtatec.jlridecar.AppStart.click;
import static com.valtatec.jlridecar.AppStart.clickDialogButton;
import static com.valtatec.jlridecar.AppStart.dialogShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.valtatec.jlridecar.AppStart;
import com.valtatec.jlridecar.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.bellano.CurrentCarStore;
import app.home.HomeFragment;
import hosts.vendor.VendorApiServer;

/** Job 8: share a car key — the list counted against 5, add a share, edit one from its row, cancel one. */
@RunWith(RobolectricTestRunner.class)
public class ShareCarActivityTest {
    private static VendorApiServer vendor;

    @BeforeClass
    public static void vendor() throws Exception {
        vendor = AppStart.vendor();
    }

    private static TextView row(ShareCarActivity shares, int id) {
        AppStart.idle();
        return shares.shareList.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    @Test
    public void shareAKey() throws Exception {
        String phone = "13900000501";
        vendor.addUser(phone, "abc123");
        vendor.addCar(phone, phone + "-A", "A车");
        HomeActivity home = AppStart.loggedInHome(phone, "abc123");
        HomeFragment dashboard = (HomeFragment) home.fragments.get(0);
        await("the car", () -> CurrentCarStore.instance.cars.size() == 1);
        click(dashboard.requireView().findViewById(R.id.keyShare));
        Intent intent = AppStart.nextIntent(home);
        assertEquals(ShareCarActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ShareCarActivity> controller =
                Robolectric.buildActivity(ShareCarActivity.class, intent).setup();
        ShareCarActivity shares = controller.get();
        await("the list", () -> "车辆分享 0/5".equals(shares.titleText.getText().toString()));

        // add: name, phone, last day (today), then back to the list
        click(shares.findViewById(R.id.shareAdd));
        controller.pause();
        ShareAddActivity add = (ShareAddActivity) AppStart.next(shares);
        add.nameInput.setText("小明");
        add.phoneInput.setText("13900000599");
        click(add.expTimeView);
        click(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(add.expTimeView.getText().toString().endsWith(" 23:59:59"));
        click(add.findViewById(R.id.shareSubmit));
        await("added", () -> dialogShows("添加成功"));
        add.finish();
        controller.resume();
        await("one share", () -> "车辆分享 1/5".equals(shares.titleText.getText().toString()));
        assertEquals("小明", row(shares, R.id.share_item_title).getText().toString());
        assertTrue(row(shares, R.id.share_item_time).getText().toString().endsWith("到期"));

        // edit from its row
        click(row(shares, R.id.share_item_title));
        controller.pause();
        ShareAddActivity edit = (ShareAddActivity) AppStart.next(shares);
        assertEquals("13900000599", edit.phoneInput.getText().toString());
        edit.nameInput.setText("小红");
        click(edit.findViewById(R.id.shareSubmit));
        await("changed", () -> dialogShows("修改成功"));
        edit.finish();
        controller.resume();
        await("the changed share", () -> "小红".equals(row(shares, R.id.share_item_title).getText().toString()));
        assertEquals("车辆分享 1/5", shares.titleText.getText().toString());

        // cancel it
        click(shares.shareList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.share_item_delete));
        clickDialogButton("确定");
        await("cancelled", () -> "车辆分享 0/5".equals(shares.titleText.getText().toString()));
        assertTrue(dialogShows("取消成功"));
    }
}
