package launch;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PersistableBundle;

import com.valtatec.jlridecar.service.navi.ANavigationScheduler$SelfService;

/**
 * Hands a service start to JobScheduler: ANavigationScheduler$SelfService runs the job at once and
 * starts the service with the intent's action in this package.
 */
public final class JobIntentHelper {
    static final int JOB_ID = 0x4E415649;

    private JobIntentHelper() {
    }

    public static void enqueueWork(Context context, Intent intent) {
        Context appContext = context.getApplicationContext();
        PersistableBundle extras = new PersistableBundle();
        extras.putString("navi_service_action", intent.getAction());
        extras.putString("navi_service_package", appContext.getPackageName());
        JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(appContext, ANavigationScheduler$SelfService.class))
                .setExtras(extras)
                .setOverrideDeadline(0L)
                .build();
        JobScheduler scheduler = (JobScheduler) appContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.schedule(job);
    }
}
