package app.ride.adapter;

import static com.valtatec.jlridecar.service.VehicleJobHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.androidnetworking.error.ANError;
import com.valtatec.commonNet.model.response.CarInfoResponse;
import com.valtatec.commonNet.model.response.EmptyResponse;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.service.BleConnectionManager;
import com.valtatec.jlridecar.service.VehicleJobHost;
import com.valtatec.jlridecar.ui.HomeActivity;

import java.util.List;

import account.UserSession;
import app.home.MyVehicleFragment;
import hosts.vehicle.BleVehicle;
import request.UnBindRequest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 6: unbinding a car from My vehicles. The vehicle's key removal is an encrypted frame whose
 * credential needs the tree's redacted SECRET_KEY, so from the screen the unbind stops there; the
 * steps behind it (server unbind, the row removed, a failed server unbind retried by
 * UnBindCarWork) start where the vehicle would have answered.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleUnbindJobTest {

    @BeforeClass
    public static void hosts() {
        VehicleJobHost.SERVER.url();
    }

    /** My vehicles (the third tab), its list once the car is in it. */
    static ListView myVehicles(Activity home) throws InterruptedException {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tabLayout)).getChildAt(0);
        tabs.getChildAt(2).performClick();
        ListView list = home.findViewById(R.id.carListview);
        waitFor("my vehicles", () -> list.getChildCount() == 1);
        return list;
    }

    static List<?> cars(String token) throws Exception {
        return (List<?>) call("GET", "/car/info/myList", null, token).get("data");
    }

    @Test
    public void unbindFromMyVehiclesAsksTheVehicleFirstAndStopsAtItsCredential() throws Exception {
        BleVehicle vehicle = vehicle(phone(), "Y50A_V1.0.3", 5);
        String token = login();
        bindOnServer(token, CAR_IDENTIFY, new byte[16]);
        Activity home = startHome();
        TextView state = home.findViewById(R.id.textVehicleConnectState);
        waitFor("connected", () -> "已连接".contentEquals(state.getText()));
        waitFor("config on connecting", () -> vehicle.credentialReads.get() > 0);
        int reads = vehicle.credentialReads.get();
        ListView list = myVehicles(home);
        View unbind = list.getChildAt(0).findViewById(R.id.unbindCar);
        waitFor("unbind shown while connected", () -> unbind.getVisibility() == View.VISIBLE);

        unbind.performClick();
        clickInDialog("确定");
        waitFor("key removal refused", () -> "车机解绑失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(vehicle.credentialReads.get() > reads);
        assertEquals(1, cars(token).size());   // the server isn't asked
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void afterTheVehicleRemovedItsKeyTheServerUnbindsAndTheRowGoes() throws Exception {
        phone();
        String token = login();
        bindOnServer(token, CAR_IDENTIFY, new byte[16]);
        HomeActivity home = (HomeActivity) startHome();
        ListView list = myVehicles(home);
        CarListAdapter adapter = ((MyVehicleFragment) home.fragments.get(2)).carAdapter;
        CarInfoResponse car = adapter.cars.get(0);

        new BindCarConsumer(new UnBindRequest(car.getCarIdentify()), car, new EmptyResponse(),
                new BindCallback(adapter, car, adapter), adapter, BleConnectionManager.OperationResult.SUCCESS).accept(true);
        waitFor("row removed", () -> list.getAdapter().getCount() == 0);
        assertEquals("车机解绑成功", ShadowToast.getTextOfLatestToast());
        assertTrue(cars(token).isEmpty());
    }

    @Test
    public void aServerUnbindTheNetworkFailedIsKeptAndRetriedByUnBindCarWork() throws Exception {
        phone();
        String token = login();
        bindOnServer(token, CAR_IDENTIFY, new byte[16]);
        HomeActivity home = (HomeActivity) startHome();
        myVehicles(home);
        CarListAdapter adapter = ((MyVehicleFragment) home.fragments.get(2)).carAdapter;
        CarInfoResponse car = adapter.cars.get(0);

        new UnbindCallback(new BindCallback(adapter, car, adapter), car, adapter).onError(new ANError(new java.io.IOException("network down")));
        assertTrue(UserSession.instance.getUnbindCars().contains(CAR_IDENTIFY));
        waitFor("retried", () -> UserSession.instance.getUnbindCars().isEmpty());
        assertTrue(cars(token).isEmpty());
    }
}
