package com.valtatec.jlridecar.service.navi;

import static com.valtatec.jlridecar.service.VehicleJobHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.service.BleConnectionManager;
import com.valtatec.jlridecar.service.VehicleJobHost;
import com.valtatec.jlridecar.ui.CalculateActivity;
import com.valtatec.jlridecar.ui.CalculateActivityTest;
import com.valtatec.jlridecar.ui.HomeActivity;
import com.valtatec.jlridecar.ui.NavigationActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import app.home.MapTabFlow;
import app.vehicle.TravelMode;
import hosts.vehicle.BleVehicle;

/** Job: navigate a planned route (emulated): the page, the notification and the turn frames to the vehicle, until arrival. */
@RunWith(RobolectricTestRunner.class)
public class ANavigationServiceTest {

    @BeforeClass
    public static void hosts() {
        VehicleJobHost.SERVER.url();
    }

    /** The navigation opcodes (59 50 op ...) the vehicle got, in order. */
    static List<Integer> naviOps(BleVehicle vehicle) {
        List<Integer> ops = new ArrayList<>();
        for (byte[] frame : vehicle.frames) {
            if (frame[0] == 0x59 && frame[1] == 0x50 && frame[2] <= 2) ops.add((int) frame[2]);
        }
        return ops;
    }

    /** The latest start of the navigation service the app asked for (other services' starts skipped). */
    static Intent startedNavigation(Application app) {
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (!ANavigationService.class.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    static CharSequence text(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT);
    }

    @Test
    public void emulatedNavigationTellsTheVehicleUntilArrival() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = VehicleJobHost.phone();
        BleVehicle vehicle = VehicleJobHost.vehicle(adapter, "Y50A_V1.0.3", 4);
        VehicleJobHost.bindOnServer(VehicleJobHost.login(), VehicleJobHost.CAR_IDENTIFY, new byte[16]);
        HomeActivity home = (HomeActivity) VehicleJobHost.startHome();
        // connected, and the link's set-up (time, phone model) written before the route is planned
        waitFor("vehicle linked", () -> BleConnectionManager.getInstance().isBleConnected() && vehicle.frames.size() >= 2);
        CalculateActivity planning = CalculateActivityTest.planTo(home, "外滩", "外滩");

        // the ride panel's emulated navigation; Android then creates the service and hands it the start
        planning.routeLineView.calculateModels.get(TravelMode.RIDE).view.findViewById(R.id.mockNavi).performClick();
        Intent start = startedNavigation(app);
        ANavigationService service = Robolectric.buildService(ANavigationService.class, start).create().startCommand(0, 1).get();
        NavigationActivity page = (NavigationActivity) MapTabFlow.nextOf(app);
        assertTrue(page.findViewById(R.id.navi_view).isShown());

        MapTabFlow.idleFor(3000);
        MapTabFlow.await("turn frames", () -> naviOps(vehicle).contains(1));
        assertEquals(0, (int) naviOps(vehicle).get(0));
        Notification ongoing = shadowOf(service).getLastForegroundNotification();
        assertTrue(text(ongoing).toString(), text(ongoing).toString().contains(" 进入 "));
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager.class)).size());

        for (int second = 0; second < 300 && !page.isFinishing(); second++) {
            MapTabFlow.idleFor(1000);   // the emulated ride goes on to the place
        }
        // each frame waits for the vehicle's write answer: the stop frame comes after the turn frames
        MapTabFlow.await("stop frame", () -> naviOps(vehicle).contains(2));
        assertTrue(page.isFinishing());
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void gpsNavigationFollowsTheFixesAndStopsFromThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CalculateActivity planning = CalculateActivityTest.planTo(MapTabFlow.openHome(), "外滩", "外滩");
        planning.routeLineView.calculateModels.get(TravelMode.RIDE).view.findViewById(R.id.startNavi).performClick();
        ServiceController<ANavigationService> service = Robolectric.buildService(ANavigationService.class, startedNavigation(app))
                .create().startCommand(0, 1);
        NavigationActivity page = (NavigationActivity) MapTabFlow.nextOf(app);

        MapTabFlow.fix(31.2321, 121.4800);   // riding east along the route
        Notification ongoing = shadowOf(service.get()).getLastForegroundNotification();
        assertTrue(text(ongoing).toString(), text(ongoing).toString().contains(" 进入 "));

        MapTabFlow.clickText(page.getWindow().getDecorView(), "退出导航");
        assertTrue(page.isFinishing());
        service.withIntent(startedNavigation(app)).startCommand(0, 2);   // STOP_NAVI
        MapTabFlow.idle();
        assertFalse(service.get().controller.navigating.get());
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
    }

    @Test
    public void engineStartingWithoutTheServiceRestartsItThroughTheScheduler() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MapTabFlow.newProcess();
        Robolectric.buildService(ANavigationService.class).create().destroy();   // the controller outlives its service
        ANavigationService.activeController.get().onStartNavi(1);

        JobInfo job = app.getSystemService(JobScheduler.class).getAllPendingJobs().get(0);
        assertEquals(ANavigationScheduler$SelfService.class.getName(), job.getService().getClassName());
        JobParameters params = Shadow.newInstanceOf(JobParameters.class);
        ReflectionHelpers.setField(params, "extras", job.getExtras());
        Robolectric.buildService(ANavigationScheduler$SelfService.class).create().get().onStartJob(params);

        Intent restart = shadowOf(app).getNextStartedService();
        assertEquals(ANavigationService.class.getName(), app.getPackageManager().resolveService(restart, 0).serviceInfo.name);
        ANavigationService again = Robolectric.buildService(ANavigationService.class, restart).create().startCommand(0, 1).get();
        MapTabFlow.idle();
        Notification preparing = shadowOf(again).getLastForegroundNotification();
        assertEquals("准备导航", preparing.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
