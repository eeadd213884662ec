package app.bus;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.lifecycle.Observer;

import java.util.ArrayDeque;

import events.Hub;

/**
 * The message queue of one route page. Messages are handed to the page's subscriber on the main
 * thread, in the order they were posted, and only while the page is attached: the page's attached
 * state is observed, and what is posted while it is detached waits until it is attached again.
 */
public final class MessageBus implements Observer<Boolean>, Handler.Callback {

    /** One message: what says what happened, payload carries its data (may be null). */
    public static final class BusMessage {
        public final int what;
        public final Object payload;

        public BusMessage(int what, Object payload) {
            this.what = what;
            this.payload = payload;
        }

        @Override
        public String toString() {
            return "BusMessage{what=" + what + ", payload=" + payload + "}";
        }
    }

    public final Handler handler;
    public final Hub.Subscriber subscriber;
    private final ArrayDeque<BusMessage> pending = new ArrayDeque<>();
    private boolean active;

    public MessageBus(Context context, Hub.Subscriber subscriber) {
        this.handler = new Handler(context.getMainLooper(), this);
        this.subscriber = subscriber;
    }

    public BusMessage obtain(int what, Object payload) {
        return new BusMessage(what, payload);
    }

    public void post(BusMessage message) {
        synchronized (pending) {
            if (!active) {
                pending.add(message);
                return;
            }
        }
        handler.sendMessage(handler.obtainMessage(0, message));
    }

    /** The page's attached state: attaching sends the waiting messages on. */
    @Override
    public void onChanged(Boolean attached) {
        synchronized (pending) {
            active = Boolean.TRUE.equals(attached);
            if (!active) {
                return;
            }
            while (!pending.isEmpty()) {
                handler.sendMessage(handler.obtainMessage(0, pending.poll()));
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        synchronized (pending) {
            if (!active) {
                pending.add((BusMessage) msg.obj);
                return true;
            }
        }
        subscriber.deliver(msg.obj);
        return true;
    }
}
