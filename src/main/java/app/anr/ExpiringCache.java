package app.anr;

import android.content.Context;
import android.os.SystemClock;

/**
 * Allows a pass once interval milliseconds have gone by since the last one; the time of the last
 * pass is kept under key in the SDK's preferences.
 */
public final class ExpiringCache extends CacheLimitPolicy {
    public final Context context;
    public final long interval;
    public final String key;

    public ExpiringCache(Context context, long interval, String key, CacheLimitPolicy next) {
        super(next);
        this.context = context;
        this.interval = interval;
        this.key = key;
    }

    @Override
    protected boolean allows() {
        long last = PrefsHelper.getLong(context, key, 0L);
        long now = SystemClock.elapsedRealtime();
        return last == 0L || last > now || now - last >= interval;
    }

    @Override
    public void reset() {
        PrefsHelper.save(PrefsHelper.edit(context, PrefsHelper.DEFAULT_FILE).putLong(key, SystemClock.elapsedRealtime()));
        super.reset();
    }
}
