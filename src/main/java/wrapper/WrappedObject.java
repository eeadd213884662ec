package wrapper;

import android.os.Binder;

/**
 * Hands an object of this process across a binder call: the receiving side in the same process
 * gets the object back from the binder.
 */
public final class WrappedObject extends Binder {
    public final Object wrapped;

    public WrappedObject(Object wrapped) {
        this.wrapped = wrapped;
    }
}
