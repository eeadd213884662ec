/*
 * Background work that asks TrackService to stop tracking by sending the TRACKER_STOP action. It
 * reports success as soon as the intent is sent.
 */
package com.valtatec.jlridecar.work;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.valtatec.jlridecar.amap.track.TrackService;

public class TrackStopWork extends Worker {

    public TrackStopWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        final Context context = getApplicationContext();

        final Intent stopIntent = new Intent(context, TrackService.class)
                .setAction("com.JLink.trace.trackService.TRACKER_STOP");

        // Uses the same service, and the same action prefix, as TrackStartWork's start intent.
        context.startService(stopIntent);

        return Result.success();
    }
}
