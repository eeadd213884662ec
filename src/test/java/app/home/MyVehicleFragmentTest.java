package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.valtatec.jlridecar.AppStart;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.service.BleConnectionManager;
import com.valtatec.jlridecar.ui.HomeActivity;

import org.junit.Test;

import app.prefs.AppPreferenceHolder;
import hosts.vendor.VendorApiServer;

/** Job 4: my vehicles — empty state, the list after a refresh, choosing the current car. */
public class MyVehicleFragmentTest extends AppStart {

    @Test
    public void listAndChooseTheCurrentCar() throws Exception {
        String phone = "13900000201";
        VendorApiServer vendor = vendor();
        vendor.addUser(phone, "abc123");
        HomeActivity home = loggedInHome(phone, "abc123");
        MyVehicleFragment my = (MyVehicleFragment) home.fragments.get(2);
        assertEquals(home.fragments.get(home.tabHistory[1]), my);
        await("the empty list", () -> my.carListView.getEmptyView().getVisibility() == View.VISIBLE);

        // two cars bound elsewhere; a pull to refresh lists them, the first one being the target
        vendor.addCar(phone, phone + "-A", "A车");
        vendor.addCar(phone, phone + "-B", "B车");
        pullToRefresh(my.refreshLayout);
        await("the list", () -> !my.refreshLayout.isRefreshing() && my.carAdapter.getCount() == 2);
        shadowOf(my.carListView).populateItems();
        assertEquals(View.GONE, my.carListView.getEmptyView().getVisibility());
        assertNotNull(shadowOf(my.carListView).findItemContainingText("B车"));
        assertEquals(phone + "-A", BleConnectionManager.getInstance().getCarInfo().getCarIdentify());

        // tapping B makes it the current car: first in the list, the target, saved for the next start
        shadowOf(my.carListView).performItemClick(1);
        idle();
        assertEquals(phone + "-B", my.carAdapter.cars.get(0).getCarIdentify());
        assertEquals(phone + "-B", BleConnectionManager.getInstance().getCarInfo().getCarIdentify());
        assertTrue(AppPreferenceHolder.instance.preferences.getString("com.jink.bellaNo.currentCar", "").contains(phone + "-B"));
        shadowOf(my.carListView).populateItems();
        TextView firstRow = my.carListView.getChildAt(0).findViewById(R.id.carNameText);
        assertEquals("B车", firstRow.getText().toString());
    }
}
