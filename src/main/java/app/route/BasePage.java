/*
 * Base class for route pages. The constructor builds the helpers and asks the subclass for its
 * layout id, throwing if the id is 0. It then creates a MessageBus that observes the `attached`
 * LiveData, inflates the layout, registers the page as its own attach-state listener and finally
 * calls initViews. Attach and detach events post true or false into `attached`, which the bus
 * receives. Subclasses send messages with sendMessage, receive them by overriding onMessage, and
 * render the route fields in refresh.
 */
package app.route;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import app.bus.MessageBus;
import app.camera.ProcessorCloseCallback;
import app.helper.AttachWatcher;
import app.helper.RefreshTask;
import app.helper.StateHelper;
import app.inflate.InflateHelper;
import model.RouteNode;
import app.permission.PermissionChecker;

/**
 * Page driven by {@link MessageBus.BusMessage}
 */
public abstract class BasePage implements View.OnAttachStateChangeListener {
    /**
     * Starts as false and changes only through postValue, so each new value reaches observers
     * later on the main thread, not at the moment of the attach event.
     */
    public final MutableLiveData<Boolean>        attached;
    public final ViewGroup.LayoutParams layoutParams;
    public final StateHelper stateHelper;
    public final InflateHelper inflateHelper;
    public final RefreshTask refreshTask;
    public final AttachWatcher attachWatcher;

    public final MessageBus bus;
    public PageHost host;
    public final View                rootView;

    public boolean waysEnabled;
    public RouteNode startPoint;
    public RouteNode endPoint;
    public List<RouteNode> waypoints;

    final <T extends View> T findView(int id) {
        return rootView.findViewById(id);
    }

    /**
     * A null value in the LiveData counts as not attached.
     */
    public final boolean isAttached() {
        boolean attached = false;
        MutableLiveData<Boolean> ld = this.attached;
        if (ld.getValue() != null &&
                ld.getValue()) {
            attached = true;
        }
        return attached;
    }

    public final void sendMessage(int what, Object data) {
        MessageBus.BusMessage msg = bus.obtain(what, data);
        bus.post(msg);
    }

    public void onMessage(MessageBus.BusMessage m) {
    }

    abstract void initViews();

    public abstract void refresh();

    abstract int getLayoutId();

    @Override
    public final void onViewAttachedToWindow(View v) {
        attached.postValue(true);
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        attached.postValue(false);
    }

    public BasePage(Context context, PageHost o) {
        attached = new MutableLiveData<>(false);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the page fills the width and wraps its
        // height.
        layoutParams = new ViewGroup.LayoutParams(-1, -2);
        stateHelper = new StateHelper(this);
        inflateHelper = new InflateHelper(this);
        refreshTask = new RefreshTask(6, this);
        attachWatcher = new AttachWatcher(this);

        // This runs inside the base constructor before subclass fields are initialized, so
        // implementations must return a constant and must not read instance fields.
        int layoutId = getLayoutId();
        if (layoutId == 0) {
            throw new NullPointerException("IPage implementation layout is Null");
        }
        bus = new MessageBus(PermissionChecker.check(context), new ProcessorCloseCallback(this));
        attached.observeForever(bus);
        host = o;
        rootView = View.inflate(context, layoutId, null);
        rootView.addOnAttachStateChangeListener(this);
        // initViews runs before subclass field initializers. Any subclass field with an
        // initializer is reset after initViews returns; only fields without one keep what
        // initViews set.
        initViews();
    }
}
