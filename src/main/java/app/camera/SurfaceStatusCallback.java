package app.camera;

import java.util.concurrent.atomic.AtomicReference;

import async.CompletableAdapter;

public final class SurfaceStatusCallback implements CompletableAdapter.Binder {

    public final AtomicReference statusRef;
    public final String name;

    public SurfaceStatusCallback(final AtomicReference statusRef, final String name) {
        super();
        this.statusRef = statusRef;
        this.name = name;
    }

    @Override
    public final String bind( CompletableAdapter.Completer completer ) {
        statusRef.set(completer);
        return this.name + "-Surface";
    }
}
