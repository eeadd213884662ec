package com.valtatec.jlridecar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valtatec.jlridecar.AppStart;
import com.valtatec.jlridecar.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.bellano.CurrentCarStore;
import hosts.vendor.VendorApiServer;

/** Job 8: share a car key — the list counted against 5, add a share, edit one from its row, cancel one. */
public class ShareCarActivityTest extends AppStart {

    /** The view with this id in the list's first row. */
    private static View row(ShareCarActivity shares, int id) {
        idle();
        return shares.shareList.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    private static String rowText(ShareCarActivity shares, int id) {
        return ((TextView) row(shares, id)).getText().toString();
    }

    /** The share form the tapped view opens, the list paused behind it. */
    private static ShareAddActivity openForm(ActivityController<ShareCarActivity> list, View opener) {
        click(opener);
        list.pause();
        return (ShareAddActivity) next(list.get());
    }

    /** The form submitted: once its tip shows, the user goes back to the list. */
    private static void submit(ActivityController<ShareCarActivity> list, ShareAddActivity form, String tip) throws InterruptedException {
        click(form.findViewById(R.id.shareSubmit));
        await(tip, () -> dialogShows(tip));
        form.finish();
        list.resume();
    }

    @Test
    public void shareAKey() throws Exception {
        String phone = "13900000501";
        VendorApiServer vendor = vendor();
        vendor.addUser(phone, "abc123");
        vendor.addCar(phone, phone + "-A", "A车");
        HomeActivity home = loggedInHome(phone, "abc123");
        await("the car", () -> CurrentCarStore.instance.cars.size() == 1);
        tab(home, "首页");
        click(home.fragments.get(0).requireView().findViewById(R.id.keyShare));
        Intent intent = nextIntent();
        assertEquals(ShareCarActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ShareCarActivity> controller = Robolectric.buildActivity(ShareCarActivity.class, intent).setup();
        ShareCarActivity shares = controller.get();
        await("the list", () -> "车辆分享 0/5".equals(shares.titleText.getText().toString()));

        // add: name, phone, last day (today)
        ShareAddActivity add = openForm(controller, shares.findViewById(R.id.shareAdd));
        add.nameInput.setText("小明");
        add.phoneInput.setText("13900000599");
        click(add.expTimeView);
        click(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(add.expTimeView.getText().toString().endsWith(" 23:59:59"));
        submit(controller, add, "添加成功");
        await("one share", () -> "车辆分享 1/5".equals(shares.titleText.getText().toString()));
        assertEquals("小明", rowText(shares, R.id.share_item_title));
        assertTrue(rowText(shares, R.id.share_item_time).endsWith("到期"));

        // edit from its row
        ShareAddActivity edit = openForm(controller, row(shares, R.id.share_item_title));
        assertEquals("13900000599", edit.phoneInput.getText().toString());
        edit.nameInput.setText("小红");
        submit(controller, edit, "修改成功");
        await("the changed share", () -> "小红".equals(rowText(shares, R.id.share_item_title)));
        assertEquals("车辆分享 1/5", shares.titleText.getText().toString());

        // cancel it
        click(row(shares, R.id.share_item_delete));
        clickDialogButton("确定");
        await("cancelled", () -> "车辆分享 0/5".equals(shares.titleText.getText().toString()));
        assertTrue(dialogShows("取消成功"));
    }
}
