/*
 * Holds two values that mean different things depending on which interface the instance is used
 * through. As a listener-group event, invoke passes eventTime and exception, with each listener,
 * to DefaultAnalyticsCollector.l. As a completer binder, bind stores the completer in eventTime,
 * which must then hold an AtomicReference. It returns exception, read as a String, with "-status"
 * appended as the future's tag.
 */
package app.camera;

import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;

import async.CompletableAdapter;
import listeners.ListenerGroup;

public final class AnalyticsEventCallback implements CompletableAdapter.Binder, ListenerGroup.Event {
    public final Object eventTime;
    public final Serializable exception;

    public AnalyticsEventCallback(final Object eventTime, final Serializable exception) {
        super();
        this.eventTime = eventTime;
        this.exception = exception;
    }

    @Override
    public final void invoke( Object listener) {
        DefaultAnalyticsCollector.l( (AnalyticsListener.EventTime) eventTime, (Exception) exception, (AnalyticsListener) listener);
    }

    @Override
    public final String bind( CompletableAdapter.Completer completer ) {
        ((AtomicReference)this.eventTime).set(completer);
        // Tag example: if exception holds "preview", the tag is "preview-status".
        return (String) this.exception + "-status";
    }
}
