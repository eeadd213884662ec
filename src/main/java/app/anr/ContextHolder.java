package app.anr;

import android.content.Context;

/**
 * Holds the application context for the SDK's network layer; its instance is also the lock the
 * resolver set-up runs under.
 */
public final class ContextHolder {
    public static volatile ContextHolder instance;
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }
}
