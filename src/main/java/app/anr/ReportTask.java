package app.anr;

import android.content.Context;

/**
 * Sends the pending entries of one report cache type ("b", "c", "d") under the given policy.
 */
public final class ReportTask implements Runnable {
    public final Context context;
    public final CacheLimitPolicy policy;
    public final String type;

    public ReportTask(Context context, CacheLimitPolicy policy, String type) {
        this.context = context;
        this.policy = policy;
        this.type = type;
    }

    @Override
    public void run() {
        try {
            CacheConfig config = CacheConfigs.create();
            CacheConfigs.configure(context, config, type, 4096000, "1");
            config.limitPolicy = policy;
            CacheHelper2.flushPending(config);
        } catch (Throwable e) {
            ErrorReporter.report(e, "ReportTask", "run");
        }
    }
}
