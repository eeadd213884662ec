package com.valtatec.jlridecar.amap.track;

import static com.valtatec.jlridecar.service.VehicleJobHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.valtatec.jlridecar.AppStart;

import hosts.vehicle.BleVehicle;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

/**
 * Job 7: background track recording. The vehicle's connection starts TrackStartWork, which starts
 * TrackService; its client binds the tracker (TrackInterface), verifies the terminal (the vehicle's
 * name), starts tracking and, 10 s later, gathering the phone's fixes; the disconnection's
 * TrackStopWork stops it.
 */
public class VehicleTrackJobTest extends AppStart {

    @Test
    public void theVehiclesConnectionStartsTrackRecordingAndItsDisconnectionStopsIt() throws Exception {
        BleVehicle vehicle = vehicle(phone(), "Y50A_V1.0.3", 5);
        linkedHome(vehicle);

        // the platform runs the service the work started (Robolectric only records the intent)
        Intent start = startedService(TrackService.class, "com.JLink.trace.trackService.TRACKER_START");
        assertEquals("Y50A(BLE)", start.getStringExtra("extra_terminal_name"));
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<TrackService> service = Robolectric.buildService(TrackService.class, start);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, TrackService.class),
                new ComponentName(app, TrackService.class), service.get().onBind(start));
        service.create().startCommand(0, 1);
        await("tracking", () -> TrackService.tracker.started.get());

        idleFor(10_000);
        assertTrue(TrackService.tracker.gathering.get());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setTime(1_700_000_000_000L);
        ShadowLog.clear();
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        idle();
        assertTrue(ShadowLog.getLogsForTag("RemoteTrackClient").stream()
                .anyMatch(log -> log.msg.contains("\"lat\":31.2304") && log.msg.contains("\"lon\":121.4737")));

        vehicle.disconnect();
        service.withIntent(startedService(TrackService.class, "com.JLink.trace.trackService.TRACKER_STOP")).startCommand(0, 2);
        idle();
        assertFalse(TrackService.tracker.started.get());
        assertFalse(TrackService.tracker.gathering.get());
    }
}
