/*
 * Background work that starts trip tracking in TrackService. It requires phone-state and location
 * permissions, a stored map-privacy agreement, and a BLE connection to a named device. A missing
 * permission, agreement or connection fails the work. If the device name is empty or equals the
 * default name, the work returns retry so WorkManager runs it again later.
 */
package com.valtatec.jlridecar.work;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.amap.track.TrackService;
import com.valtatec.jlridecar.service.BleConnectionManager;
import com.tencent.mmkv.MMKV;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class TrackStartWork extends Worker {

    public TrackStartWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Built once per class load. Background location is added only on API 29 and above.
     */
    public static final PermissionList requiredPermissions = new PermissionList();
    private static class PermissionList extends ArrayList<String> {
        PermissionList() {
            add(Manifest.permission.READ_PHONE_STATE);
            add(Manifest.permission.ACCESS_COARSE_LOCATION);
            add(Manifest.permission.ACCESS_FINE_LOCATION);
            if(Build.VERSION.SDK_INT >= 29){
                add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            }
        }
    }

    @NonNull
    @Override
    public Result doWork() {
        final Context context = getApplicationContext();

        for (String permission : requiredPermissions) {
            // A single denied permission fails the work, so no retry is scheduled.
            if(!TextUtils.isEmpty(permission)
                    && ContextCompat.checkSelfPermission(context,permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return Result.failure();
            }
        }

        MMKV mmkv;
        if (TextUtils.isEmpty("MapPrivacy")) {
            mmkv = MMKV.defaultMMKV();
        } else {
            mmkv = MMKV.mmkvWithID("MapPrivacy");
        }
        // Agreement is read from the MMKV store with ID MapPrivacy. A missing key and a stored
        // false both fail the work.
        if (!mmkv.containsKey("agree") || !mmkv.decodeBool("agree", false)) {
            return Result.failure();
        }

        if (!BleConnectionManager.getInstance().isBleConnected()) {
            return Result.failure();
        }

        String bleDeviceName = BleConnectionManager.getInstance().getTargetDeviceName();
        // Success is returned only for a device name that is non-empty and differs from the
        // default string resource.
        if (!context.getString(R.string.target_ble_device_default_name)
                .equals(bleDeviceName) && !TextUtils.isEmpty(bleDeviceName)){
            final Intent intent = new Intent(context, TrackService.class)
                    .setAction("com.JLink.trace.trackService.TRACKER_START")
                    .putExtra("key_foreground",false);

            // The device name is passed as the terminal name, alongside the add-track and
            // auto-gather flags.
            intent.putExtra("extra_terminal_name", bleDeviceName);
            intent.putExtra("extra_add_track", true);
            intent.putExtra("extra_auto_gather", true);

            context.startService(intent);

            return Result.success();
        }else{
            return Result.retry();
        }
    }
}
