/*
 * A single constant that always reports itself as disposed; dispose has no effect.
 */
package rx.empty;

import io.reactivex.rxjava3.disposables.Disposable;

public enum DisposedDisposable implements Disposable {
    DISPOSED;

    DisposedDisposable() {
    }

    @Override
    public final void dispose() {
    }

    @Override
    public final boolean isDisposed() {
        return true;
    }
}
