/*
 * Binds a CallbackToFutureAdapter completer by storing it in statusRef, so whoever holds that
 * reference can complete the future later. The future's tag is name plus "-Surface"; for example,
 * "preview" becomes "preview-Surface".
 */
package app.camera;

import java.util.concurrent.atomic.AtomicReference;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class SurfaceStatusCallback implements CallbackToFutureAdapter.Resolver {

    public final AtomicReference statusRef;
    public final String name;

    public SurfaceStatusCallback(final AtomicReference statusRef, final String name) {
        super();
        this.statusRef = statusRef;
        this.name = name;
    }

    @Override
    public final String attachCompleter( CallbackToFutureAdapter.Completer completer ) {
        // Any completer already held in statusRef is replaced.
        statusRef.set(completer);
        return this.name + "-Surface";
    }
}
