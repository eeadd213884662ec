/*
 * Pairs a weakly held context with an Inputtips request built from the given query.
 * InputtipsResultHandler reads the context for its toasts and the callback for delivering grouped
 * tips.
 */
package app.mapsearch;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;

import java.lang.ref.WeakReference;

public final class InputtipsSearcher {
    public final WeakReference<Context> contextRef;
    public final Inputtips inputtips;
    /**
     * Stays null until assigned; while it is null, non-empty tip results are discarded.
     */
    public ResolveCallback callback;

    public InputtipsSearcher(Context context, InputtipsQuery query) throws AMapException {
        contextRef = new WeakReference<>(context);
        inputtips = new Inputtips(context, query);
    }

    public interface ResolveCallback {
    }

    public static final class QueryHolder {
        public static final Object lock = new Object();
        public static QueryHolder instance;
        public InputtipsQuery query;
    }
}
