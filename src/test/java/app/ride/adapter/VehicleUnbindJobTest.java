package app.ride.adapter;

import static com.valtatec.jlridecar.service.VehicleJobHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.androidnetworking.error.ANError;
import com.valtatec.commonNet.model.response.CarInfoResponse;
import com.valtatec.commonNet.model.response.EmptyResponse;
import com.valtatec.jlridecar.AppStart;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.service.BleConnectionManager;
import com.valtatec.jlridecar.ui.HomeActivity;

import java.io.IOException;

import account.UserSession;
import app.home.MyVehicleFragment;
import hosts.vehicle.BleVehicle;
import request.UnBindRequest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 6: unbinding a car from My vehicles. The vehicle's key removal is an encrypted frame whose
 * credential needs the tree's redacted SECRET_KEY, so from the screen the unbind stops there; the
 * steps behind it (server unbind, the row removed, a failed server unbind retried by
 * UnBindCarWork) start where the vehicle would have answered.
 */
public class VehicleUnbindJobTest extends AppStart {

    /** My vehicles (the third tab), its list once the car is in it. */
    static ListView myVehicles(HomeActivity home) throws InterruptedException {
        tab(home, "我的");
        ListView list = home.findViewById(R.id.carListview);
        await("my vehicles", () -> list.getChildCount() == 1);
        return list;
    }

    static CarListAdapter adapter(HomeActivity home) {
        return ((MyVehicleFragment) home.fragments.get(2)).carAdapter;
    }

    @Test
    public void unbindFromMyVehiclesAsksTheVehicleFirstAndStopsAtItsCredential() throws Exception {
        BleVehicle vehicle = vehicle(phone(), "Y50A_V1.0.3", 5);
        HomeActivity home = linkedHome(vehicle);
        int reads = vehicle.credentialReads.get();
        ListView list = myVehicles(home);
        View unbind = list.getChildAt(0).findViewById(R.id.unbindCar);
        await("unbind shown while connected", () -> unbind.getVisibility() == View.VISIBLE);

        click(unbind);
        clickDialogButton("确定");
        await("key removal refused", () -> "车机解绑失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(vehicle.credentialReads.get() > reads);
        assertEquals(1, cars(UserSession.instance.getToken()).size());   // the server isn't asked
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void onlyTheConnectedCarsRowShowsTheUnbindButton() throws Exception {
        String other = "Y50B0000000000000000000000000000AABBCCDDEEFF";
        HomeActivity home = linkedHome(vehicle(phone(), "Y50A_V1.0.3", 5), other);
        tab(home, "我的");
        ListView list = home.findViewById(R.id.carListview);
        await("my vehicles", () -> list.getChildCount() == 2);
        assertEquals(CAR_IDENTIFY, adapter(home).cars.get(0).getCarIdentify());   // the connected car's row first
        View unbind = list.getChildAt(0).findViewById(R.id.unbindCar);
        await("unbind shown while connected", () -> unbind.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.unbindCar).getVisibility());
    }

    @Test
    public void rowsScrolledIntoSightShowTheirOwnCarsState() throws Exception {
        String[] others = new String[9];
        for (int i = 0; i < others.length; i++) {
            others[i] = String.format("Y50B0000000000000000000000000000AABBCCDDEE%02X", i);
        }
        HomeActivity home = linkedHome(vehicle(phone(), "Y50A_V1.0.3", 5), others);
        tab(home, "我的");
        ListView list = home.findViewById(R.id.carListview);
        await("my vehicles", () -> list.getAdapter().getCount() == 10 && list.getChildCount() > 0);
        await("unbind shown while connected", () -> list.getChildAt(0).findViewById(R.id.unbindCar).getVisibility() == View.VISIBLE);

        for (int step = 0; step < 10; step++) {   // scrolled down: the connected car's row is reused for others
            list.scrollListBy(100);
            idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (list.getFirstVisiblePosition() + i > 0) {
                    assertEquals("车辆状态: 已断开连接", ((TextView) row.findViewById(R.id.carStatusText)).getText().toString());
                    assertEquals(View.GONE, row.findViewById(R.id.unbindCar).getVisibility());
                }
            }
        }
        assertEquals(9, list.getLastVisiblePosition());
    }

    @Test
    public void afterTheVehicleRemovedItsKeyTheServerUnbindsAndTheRowGoes() throws Exception {
        phone();
        HomeActivity home = homeWithCar();
        ListView list = myVehicles(home);
        CarListAdapter adapter = adapter(home);
        CarInfoResponse car = adapter.cars.get(0);

        new BindCarConsumer(new UnBindRequest(car.getCarIdentify()), car, new EmptyResponse(),
                new BindCallback(adapter, car, adapter), adapter, BleConnectionManager.OperationResult.SUCCESS).accept(true);
        await("row removed", () -> list.getAdapter().getCount() == 0);
        assertEquals("车机解绑成功", ShadowToast.getTextOfLatestToast());
        assertTrue(cars(UserSession.instance.getToken()).isEmpty());
    }

    @Test
    public void aServerUnbindTheNetworkFailedIsKeptAndRetriedByUnBindCarWork() throws Exception {
        phone();
        HomeActivity home = homeWithCar();
        myVehicles(home);
        CarListAdapter adapter = adapter(home);
        CarInfoResponse car = adapter.cars.get(0);

        new UnbindCallback(new BindCallback(adapter, car, adapter), car, adapter).onError(new ANError(new IOException("network down")));
        assertTrue(UserSession.instance.getUnbindCars().contains(CAR_IDENTIFY));
        await("retried", () -> UserSession.instance.getUnbindCars().isEmpty());
        assertTrue(cars(UserSession.instance.getToken()).isEmpty());
    }
}
