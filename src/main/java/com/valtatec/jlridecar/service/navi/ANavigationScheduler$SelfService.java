/*
 * Runs as a scheduled job that starts a service from two job extras, an intent action and a target
 * package, using a foreground start on API 26 and up and a plain start below.
 */
package com.valtatec.jlridecar.service.navi;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Build;

public final class ANavigationScheduler$SelfService extends JobService {

    @Override // android.app.job.JobService
    public final boolean onStartJob(JobParameters jobParameters) {
        BaseBundle extras = jobParameters.getExtras();
        String action = extras.getString("navi_service_action");
        // getClass() throws NullPointerException when the extra is absent, so both extras must be
        // present.
        action.getClass();
        String packageName = extras.getString("navi_service_package");
        packageName.getClass();
        Intent intent = new Intent(action).setPackage(packageName);
        if (Build.VERSION.SDK_INT >= 26) {
            this.startForegroundService(intent);
        } else {
            this.startService(intent);
        }
        return false;
    }

    @Override // android.app.job.JobService
    public final boolean onStopJob(JobParameters jobParameters) {
        return false;
    }

    public ANavigationScheduler$SelfService() {
    }

}
