package app.home;

import android.util.Log;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * The error consumer of an Rx chain; kind picks the action. Kind 1 logs the error of the
 * lock-while-running notice.
 */
public final class RunningLockErrorConsumer implements Consumer<Throwable> {

    public final int kind;

    public RunningLockErrorConsumer(int kind) {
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
