package androidx.media3.common;

import android.util.Log;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * An app error consumer of an Rx chain (merged lambda class; the name is the app's, not
 * media3's). Kind 1 logs the error of the lock-while-running notice.
 */
public final class w0_2 implements Consumer<Throwable> {

    public final int kind;

    public w0_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Throwable error) {
        switch (kind) {
            case 1:
                Log.e("RunningLockCallback", "notice failed", error);
                break;
            default:
                break;
        }
    }
}
