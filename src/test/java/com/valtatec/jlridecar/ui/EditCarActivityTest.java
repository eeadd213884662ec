package com.valtatec.jlridecar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.valtatec.jlridecar.AppStart;
import com.valtatec.jlridecar.R;

import org.junit.Test;

import app.home.MyVehicleFragment;
import hosts.vendor.VendorApiServer;

/** Job 5: rename a car from my vehicles' list; the new name shows in the list. */
public class EditCarActivityTest extends AppStart {

    @Test
    public void renameShowsInTheList() throws Exception {
        String phone = "13900000301";
        VendorApiServer vendor = vendor();
        vendor.addUser(phone, "abc123");
        vendor.addCar(phone, phone + "-A", "A车");
        HomeActivity home = loggedInHome(phone, "abc123");
        MyVehicleFragment my = (MyVehicleFragment) home.fragments.get(2);
        await("the list", () -> my.carAdapter.getCount() == 1);
        shadowOf(my.carListView).populateItems();
        click(my.carListView.getChildAt(0).findViewById(R.id.carNameText));
        EditCarActivity edit = (EditCarActivity) next(home);
        assertEquals(phone + "-A", edit.carIdentify);
        assertEquals("A车", edit.nickNameInput.getHint().toString());
        assertFalse(edit.saveButton.isEnabled());

        edit.nickNameInput.setText("小蓝");
        assertTrue(edit.saveButton.isEnabled());
        click(edit.saveButton);
        await("saved", () -> dialogShows("修改成功"));
        idleFor(1500);
        assertTrue(edit.isFinishing());
        shadowOf(my.carListView).populateItems();
        assertNotNull(shadowOf(my.carListView).findItemContainingText("小蓝"));
    }
}
