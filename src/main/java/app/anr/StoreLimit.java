package app.anr;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Caps the bytes sent per day at dailyBytes; the count of the current day is kept under key in
 * the SDK's preferences.
 */
public final class StoreLimit extends CacheLimitPolicy {
    public final Context context;
    public final int dailyBytes;
    public final String key;

    public StoreLimit(Context context, int dailyBytes, String key) {
        super(null);
        this.context = context;
        this.dailyBytes = dailyBytes;
        this.key = key;
    }

    private String dayKey() {
        return key + "_" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date());
    }

    private long sentToday() {
        return PrefsHelper.getLong(context, dayKey(), 0L);
    }

    @Override
    protected boolean allows() {
        return sentToday() < dailyBytes;
    }

    @Override
    public void onWritten(int byteCount) {
        PrefsHelper.save(PrefsHelper.edit(context, PrefsHelper.DEFAULT_FILE).putLong(dayKey(), sentToday() + byteCount));
        super.onWritten(byteCount);
    }

    @Override
    public int maxBytes() {
        return (int) Math.max(0L, Math.min(dailyBytes - sentToday(), super.maxBytes()));
    }
}
