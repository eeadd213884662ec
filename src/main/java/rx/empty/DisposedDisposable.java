package rx.empty;

import reactive.DisposableResource;

/**
 * Marker for an already-disposed resource. Calling dispose has no effect, however often.
 */
public enum DisposedDisposable implements DisposableResource {
    DISPOSED;

    DisposedDisposable() {
    }

    @Override
    public final void dispose() {
    }
}
