/*
 * Turns BLE connection broadcasts into background work: a connect action enqueues a one-time
 * TrackStartWork limited by TRACK_CONSTRAINTS, a disconnect enqueues TrackStopWork with no
 * constraints, and a target-device change is only logged. TRACK_CONSTRAINTS is built once in the
 * static block and shared by every start request.
 */
package com.valtatec.jlridecar.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import app.bellano.Logger2;

import androidx.work.Constraints;
import androidx.work.NetworkType;

import com.valtatec.jlridecar.service.BleConnectionManager;
import com.valtatec.jlridecar.work.TrackStartWork;
import com.valtatec.jlridecar.work.TrackStopWork;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.LinkedHashSet;
import java.util.Set;

import collections.CollectionUtils;
import collections.EmptySets;

public class BluetoothBleReceiver extends BroadcastReceiver {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Tracking starts only with a network connection.
     */
    public static final Constraints TRACK_CONSTRAINTS;

    static {
        // The trigger set starts empty and nothing is added, so both branches yield an empty set;
        // on API 24 and above it goes through CollectionUtils.toImmutableSet, below that
        // EmptySets.EMPTY_SET is used.
        Set<Constraints.ContentUriTrigger> deviceTypes = new LinkedHashSet<>();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            deviceTypes = CollectionUtils.toImmutableSet(deviceTypes);
        } else {
            deviceTypes = EmptySets.EMPTY_SET;
        }

        // kept for the tracking work a connection starts
        TRACK_CONSTRAINTS = new Constraints(
                NetworkType.CONNECTED,
                false,
                false,
                false,
                false,
                -1L,
                -1L,
                deviceTypes
        );

    }

    public BluetoothBleReceiver() {

    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent or an empty action is dropped before the switch, the latter with a log
        // line, so the switch never sees a null action.
        if (null == intent) {
            return;
        }

        final String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            Logger2.info("BluetoothBleReceiver", "onReceive: action is Null.");
            return;
        }

        Logger2.info("BluetoothBleReceiver", "onReceive: --------> " + action);

        // A connection starts the background track recording, a disconnection stops it.
        switch (action) {
            // Because of TRACK_CONSTRAINTS the start work waits until a network connection exists;
            // each connect broadcast enqueues a separate request.
            case BleConnectionManager.ACTION_BLE_CONNECTED:
                WorkManager.getInstance(context).enqueue(new OneTimeWorkRequest.Builder(TrackStartWork.class).setConstraints(TRACK_CONSTRAINTS).build());
                break;
            case BleConnectionManager.ACTION_BLE_DISCONNECTED:
                // The stop request has no constraints, so it can run while offline.
                WorkManager.getInstance(context).enqueue(new OneTimeWorkRequest.Builder(TrackStopWork.class).build());
                break;
            case BleConnectionManager.ACTION_BLE_TARGET_DEVICE_CHANGED:
                Logger2.info("BluetoothBleReceiver", "onReceive: [device change ] = " + BleConnectionManager.getInstance().getTargetDeviceName());
                break;
            // Every other action is ignored.
            default:
                break;
        }
    }
}
