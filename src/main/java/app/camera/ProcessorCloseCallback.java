package app.camera;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.bus.MessageBus;
import app.route.BasePage;
import events.Hub;
import processing.JpegConverter;

/**
 * state must be a JpegConverter by the time attachCompleter runs, or the cast fails.
 */
public final class ProcessorCloseCallback
    implements androidx.camera.core.o_2.e_2, CallbackToFutureAdapter.Resolver, Hub.Subscriber {
    public final Object state;

    public ProcessorCloseCallback( Object state ) {
        this.state = state;
    }

    @Override
    public final String attachCompleter( CallbackToFutureAdapter.Completer completer ) {
        JpegConverter converter = (JpegConverter) state;
        // The completer is stored under the converter's lock, so other code holding that lock sees
        // it consistently. The returned string is a fixed tag.
        synchronized (converter.lock) {
            converter.closeCompleter = completer;
            return "YuvToJpegProcessor-close";
        }
    }

    /**
     * The bus subscriber of a BasePage (state): each delivered message goes to the page's onMessage.
     */
    @Override
    public final void deliver(Object message) {
        ((BasePage) state).onMessage((MessageBus.BusMessage) message);
    }
}
