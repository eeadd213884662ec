package processing;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/**
 * The YUV-to-JPEG processor state ProcessorCloseCallback reads: the completer of its close
 * future, set under lock. camera-core 1.5.3 keeps that state private, so the app's copy of this
 * library lambda reads this class instead; nothing in the app creates one.
 */
public abstract class JpegConverter {
    public final Object lock = new Object();
    public CallbackToFutureAdapter.Completer closeCompleter;
}
