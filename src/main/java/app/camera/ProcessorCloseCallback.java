package app.camera;

import async.CompletableAdapter;
import events.Hub;
import processing.JpegConverter;

/**
 * state must be a JpegConverter by the time bind runs, or the cast fails.
 */
public final class ProcessorCloseCallback
    implements androidx.camera.core.o_2.e_2, CompletableAdapter.Binder, Hub.Subscriber {
    public final Object state;

    public ProcessorCloseCallback( Object state ) {
        this.state = state;
    }

    @Override
    public final String bind( CompletableAdapter.Completer completer ) {
        JpegConverter converter = (JpegConverter) state;
        // The completer is stored under the converter's lock, so other code holding that lock sees
        // it consistently. The returned string is a fixed tag.
        synchronized (converter.lock) {
            converter.closeCompleter = completer;
            return "YuvToJpegProcessor-close";
        }
    }
}
