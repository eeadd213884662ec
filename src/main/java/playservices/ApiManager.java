package playservices;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The Play services API manager as the app's telemetry client uses it: calls are posted to its
 * handler as message 4. Google Play services are not present on this host, so the manager fails
 * each posted call: its task completes with an exception saying so.
 */
public final class ApiManager implements Handler.Callback {
    private static ApiManager instance;

    /** The handler calls are posted to. */
    public final Handler handler;
    /** The connection generation calls are tagged with. */
    public final AtomicInteger generation = new AtomicInteger(1);

    private ApiManager() {
        HandlerThread thread = new HandlerThread("GoogleApiHandler", 9);
        thread.start();
        this.handler = new Handler(thread.getLooper(), this);
    }

    public static synchronized ApiManager instance() {
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 4) {
            QueuedApiCall queued = (QueuedApiCall) message.obj;
            queued.call.source.task.setException(new IllegalStateException("Google Play services are not available"));
            return true;
        }
        return false;
    }
}
