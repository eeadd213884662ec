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
import android.os.SystemClock;

import com.valtatec.jlridecar.AppStart;

import java.util.List;

import app.track.LocationTracker;
import hosts.track.TrackServer;
import hosts.vehicle.BleVehicle;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Job 7: background track recording. The vehicle's connection starts TrackStartWork, which starts
 * TrackService; its client binds the tracker (TrackInterface), verifies the terminal (the vehicle's
 * name), starts tracking and, 10 s later, gathering the phone's fixes, each sent to the tracking
 * service; the disconnection's TrackStopWork stops it.
 */
public class VehicleTrackJobTest extends AppStart {

    /** The vehicle linked: the service its connection's work started, running, its fixes gathered. */
    static ServiceController<TrackService> recording(BleVehicle vehicle) throws Exception {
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
        return service;
    }

    @Test
    public void theVehiclesConnectionStartsTrackRecordingAndItsDisconnectionStopsIt() throws Exception {
        BleVehicle vehicle = vehicle(phone(), "Y50A_V1.0.3", 5);
        ServiceController<TrackService> service = recording(vehicle);

        vehicle.disconnect();
        service.withIntent(startedService(TrackService.class, "com.JLink.trace.trackService.TRACKER_STOP")).startCommand(0, 2);
        idle();
        assertFalse(TrackService.tracker.started.get());
        assertFalse(TrackService.tracker.gathering.get());
    }

    @Test
    public void stoppingTheGatheringKeepsTheTrackRecording() throws Exception {
        ServiceController<TrackService> service = recording(vehicle(phone(), "Y50A_V1.0.3", 5));

        service.withIntent(new Intent(RuntimeEnvironment.getApplication(), TrackService.class)
                .setAction("com.JLink.trace.trackService.GATHER_STOP")).startCommand(0, 2);
        idle();
        assertTrue(TrackService.tracker.started.get());
        assertFalse(TrackService.tracker.gathering.get());
    }

    @Test
    public void aRidesFixesReachTheTrackingServiceUnderItsServiceTerminalAndTrack() throws Exception {
        recording(vehicle(phone(), "Y50A_V1.0.3", 5));
        LocationTracker tracker = (LocationTracker) TrackService.tracker.remote;
        double[][] ride = {{31.2304, 121.4737}, {31.2311, 121.4746}, {31.2319, 121.4752}};
        for (int i = 0; i < ride.length; i++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(ride[i][0]);
            fix.setLongitude(ride[i][1]);
            fix.setTime(1_700_000_000_000L + i * 5_000L);
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());   // one fix per interval (5 s)
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
            idleFor(5_000);
        }

        TrackServer server = tracker();
        await("three points", () -> server.points(tracker.serviceId, tracker.terminalId, tracker.trackId).size() == 3);
        List<TrackServer.Point> points = server.points(tracker.serviceId, tracker.terminalId, tracker.trackId);
        for (int i = 0; i < ride.length; i++) {
            assertEquals(ride[i][0], points.get(i).lat, 0);
            assertEquals(ride[i][1], points.get(i).lon, 0);
        }
    }
}
