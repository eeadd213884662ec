package com.valtatec.jlridecar.service.navi;

import static com.valtatec.jlridecar.service.VehicleJobHost.*;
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
import android.content.Intent;

import com.valtatec.jlridecar.AppStart;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.ui.CalculateActivity;
import com.valtatec.jlridecar.ui.HomeActivity;
import com.valtatec.jlridecar.ui.NavigationActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import app.home.MapTabFlow;
import app.vehicle.TravelMode;
import hosts.vehicle.BleVehicle;

/** Job: navigate a planned route (emulated): the page, the notification and the turn frames to the vehicle, until arrival. */
public class ANavigationServiceTest extends AppStart {

    /** The navigation opcodes (59 50 op ...) the vehicle got, in order. */
    static List<Integer> naviOps(BleVehicle vehicle) {
        List<Integer> ops = ops(vehicle);
        ops.removeIf(op -> op > 2);
        return ops;
    }

    /** The ride panel's navigation button; Android then creates the service and hands it the start. */
    static ServiceController<ANavigationService> navigate(CalculateActivity planning, int button) throws InterruptedException {
        click(planning.routeLineView.calculateModels.get(TravelMode.RIDE).view.findViewById(button));
        return Robolectric.buildService(ANavigationService.class, startedService(ANavigationService.class, null)).create().startCommand(0, 1);
    }

    static CharSequence text(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT);
    }

    static int notifications() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).size();
    }

    @Test
    public void emulatedNavigationTellsTheVehicleUntilArrival() throws Exception {
        BleVehicle vehicle = vehicle(phone(), "Y50A_V1.0.3", 4);
        // connected, and the link's set-up (time, phone model) written before the route is planned
        HomeActivity home = linkedHome(vehicle);
        await("the link's set-up", () -> vehicle.frames.size() >= 2);
        ANavigationService service = navigate(MapTabFlow.planTo(home, "外滩", "外滩"), R.id.mockNavi).get();
        NavigationActivity page = (NavigationActivity) next(service);
        assertTrue(page.findViewById(R.id.navi_view).isShown());

        idleFor(3000);
        await("turn frames", () -> naviOps(vehicle).contains(1));
        assertEquals(0, (int) naviOps(vehicle).get(0));
        Notification ongoing = shadowOf(service).getLastForegroundNotification();
        assertTrue(text(ongoing).toString(), text(ongoing).toString().contains(" 进入 "));
        assertEquals(1, notifications());

        for (int second = 0; second < 300 && !page.isFinishing(); second++) {
            idleFor(1000);   // the emulated ride goes on to the place
        }
        // each frame waits for the vehicle's write answer: the stop frame comes after the turn frames
        await("stop frame", () -> naviOps(vehicle).contains(2));
        assertTrue(page.isFinishing());
        assertEquals(0, notifications());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void gpsNavigationFollowsTheFixesAndStopsFromThePage() throws Exception {
        ServiceController<ANavigationService> service = navigate(MapTabFlow.planTo(startHome(), "外滩", "外滩"), R.id.startNavi);
        NavigationActivity page = (NavigationActivity) next(service.get());

        MapTabFlow.fix(31.2321, 121.4800);   // riding east along the route
        Notification ongoing = shadowOf(service.get()).getLastForegroundNotification();
        assertTrue(text(ongoing).toString(), text(ongoing).toString().contains(" 进入 "));

        click(findText(page.getWindow().getDecorView(), "退出导航"));
        assertTrue(page.isFinishing());
        service.withIntent(startedService(ANavigationService.class, null)).startCommand(0, 2);   // STOP_NAVI
        idle();
        assertFalse(service.get().controller.navigating.get());
        assertEquals(0, notifications());
    }

    @Test
    public void engineStartingWithoutTheServiceRestartsItThroughTheScheduler() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        newProcess();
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
        idle();
        Notification preparing = shadowOf(again).getLastForegroundNotification();
        assertEquals("准备导航", preparing.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
