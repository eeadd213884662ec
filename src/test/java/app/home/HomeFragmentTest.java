package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.amap.api.maps.model.Marker;
import com.valtatec.jlridecar.AppStart;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.service.BleConnectionManager;
import com.valtatec.jlridecar.ui.CarLocationActivity;
import com.valtatec.jlridecar.ui.HomeActivity;
import com.valtatec.jlridecar.ui.LoginActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import account.UserSession;
import app.bellano.CurrentCarStore;
import hosts.vendor.VendorApiServer;

/**
 * Jobs 2, 3 and 6 of the home shell: the dashboard (guide, car list, status, position, refresh, connection),
 * lock/unlock through the server, and the car on a map.
 */
public class HomeFragmentTest extends AppStart {

    /**
     * A user with cars A, B (the saved current car, at Tian'anmen, battery level 3: the server counts from 1)
     * and C (waiting to be unbound) logs in from the logged-out dashboard's guide: the dashboard, once it shows
     * B's address.
     */
    private static HomeFragment dashboard(String phone) throws Exception {
        VendorApiServer vendor = vendor();
        vendor.addUser(phone, "abc123");
        vendor.addCar(phone, phone + "-A", "A车");
        vendor.addCar(phone, phone + "-B", "B车");
        vendor.addCar(phone, phone + "-C", "C车");
        vendor.setCarReport(phone + "-B", 39.908722, 116.397499, 4);
        HomeActivity home = startHome();
        HomeFragment dashboard = (HomeFragment) home.fragments.get(0);
        assertEquals(View.VISIBLE, dashboard.homeGuideView.getVisibility());
        assertEquals(View.INVISIBLE, dashboard.homeContentLayout.getVisibility());
        home.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).edit()
                .putString("com.jink.bellaNo.currentCar", "{\"carIdentify\":\"" + phone + "-B\"}")
                .putStringSet("un_bind_car_" + phone, Collections.singleton(phone + "-C")).commit();
        click(home.findViewById(R.id.homePageguideConnectButton));
        logIn((LoginActivity) next(home), phone, "abc123");
        await("the car's address", () -> dashboard.carLocationView.getVisibility() == View.VISIBLE);
        return dashboard;
    }

    @Test
    public void dashboardShowsTheCurrentCar() throws Exception {
        String phone = "13900000101";
        HomeFragment dashboard = dashboard(phone);
        assertEquals(View.INVISIBLE, dashboard.homeGuideView.getVisibility());
        // current car first, the car waiting to be unbound dropped (and unbound at the server)
        assertEquals(2, CurrentCarStore.instance.cars.size());
        assertEquals(phone + "-B", CurrentCarStore.instance.cars.get(0).getCarIdentify());
        assertEquals(phone + "-B", BleConnectionManager.getInstance().getCarInfo().getCarIdentify());
        await("unbound at the server", () -> !UserSession.instance.getUnbindCars().contains(phone + "-C"));
        assertEquals("已上锁", dashboard.vehicleStatusText.getText().toString());
        assertEquals(R.drawable.battery_level_3, shadowOf(dashboard.batteryIcon.getDrawable()).getCreatedFromResId());
        assertNotNull(findText(dashboard.carLocationView, "北京市东城区东长安街"));

        // pull to refresh: the car's newer report shows
        vendor().setCarReport(phone + "-B", 39.908722, 116.397499, 2);
        pullToRefresh(dashboard.refreshLayout);
        await("the newer report", () -> !dashboard.refreshLayout.isRefreshing()
                && shadowOf(dashboard.batteryIcon.getDrawable()).getCreatedFromResId() == R.drawable.battery_level_1);

        // the connection state follows the service's broadcasts
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(BleConnectionManager.ACTION_BLE_CONNECTING));
        idle();
        assertEquals(View.VISIBLE, dashboard.connectingProgress.getVisibility());
        app.sendBroadcast(new Intent(BleConnectionManager.ACTION_BLE_CONNECTED));
        idle();
        assertEquals(dashboard.getString(R.string.vehicleConnected), dashboard.connectStateText.getText().toString());
        assertEquals(View.GONE, dashboard.reconnectButton.getVisibility());
        app.sendBroadcast(new Intent(BleConnectionManager.ACTION_BLE_DISCONNECTED));
        idle();
        assertEquals(View.VISIBLE, dashboard.reconnectButton.getVisibility());

        // a dashboard button without a screen yet
        click(dashboard.requireView().findViewById(R.id.smart_service));
        assertTrue(dialogShows("敬请期待"));
    }

    /** The home screen made again (a rotation), then a login: the dashboard shown follows it, the one gone doesn't. */
    @Test
    public void aRecreatedHomeFollowsTheLogin() throws Exception {
        String phone = "13900000104";
        vendor().addUser(phone, "abc123");
        launch();
        clickDialogButton("同意");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, nextIntent()).setup();
        controller.recreate();
        HomeActivity home = controller.get();
        List<Throwable> crashes = new ArrayList<>();
        Thread.currentThread().setUncaughtExceptionHandler((thread, crash) -> crashes.add(crash));
        try {
            logIn((LoginActivity) openSettingsMenu(home), phone, "abc123");
            HomeFragment dashboard = (HomeFragment) home.fragments.get(0);
            await("the dashboard's content", () -> dashboard.homeContentLayout.getVisibility() == View.VISIBLE);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        assertEquals(Collections.emptyList(), crashes);
    }

    @Test
    public void lockAndUnlockThroughTheServer() throws Exception {
        String phone = "13900000102";
        HomeFragment dashboard = dashboard(phone);
        assertFalse(BleConnectionManager.getInstance().isBleConnected());

        click(dashboard.unlockButton);
        // (QMUI ends a dialog's title with a zero-width space)
        assertTrue(dialogShows("确定要打开车锁吗?\u200B"));
        clickDialogButton("确定");
        await("unlocked", () -> dialogShows("解锁成功"));
        assertEquals(1, vendor().lockStatus(phone + "-B"));
        assertEquals("已解锁", dashboard.vehicleStatusText.getText().toString());

        click(dashboard.lockButton);
        assertTrue(dialogShows("确定要关闭车锁吗?\u200B"));
        clickDialogButton("确定");
        await("locked", () -> dialogShows("上锁成功"));
        assertEquals(0, vendor().lockStatus(phone + "-B"));
        assertEquals("已上锁", dashboard.vehicleStatusText.getText().toString());
    }

    @Test
    public void locationViewShowsTheCarOnAMap() throws Exception {
        HomeFragment dashboard = dashboard("13900000103");
        click(dashboard.carLocationView);
        CarLocationActivity map = (CarLocationActivity) next(dashboard.requireActivity());
        assertEquals("北京市东城区东长安街", map.addressView.getText().toString());
        List<Marker> markers = map.aMap.getMapScreenMarkers();
        assertEquals(1, markers.size());
        assertEquals(39.908722, markers.get(0).getPosition().latitude, 1e-6);
        assertEquals(116.397499, markers.get(0).getPosition().longitude, 1e-6);
        assertEquals(markers.get(0).getPosition(), map.aMap.getCameraPosition().target);
    }
}
