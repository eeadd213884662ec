/*
 * Bluetooth lock result handler created by LockConfirmListener. It acts only on the
 * BLE_PROTOCOL_NOTIFY_RSP_LOCK_DEVICE_WHEN_RUNNING result and ignores every other result. For that
 * result it emits one TRUE on the main thread and runs a DelayedAction bound to the fragment's
 * activity, so the UI work happens on the UI thread whichever thread delivered the result.
 */
package app.home;

import com.valtatec.jlridecar.service.BleConnectionManager;
import permission.ui.BaseToolActivity;

import actions.DelayedAction;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class RunningLockCallback implements BleConnectionManager.ResultCallback {
    public final LockConfirmListener dialogHandler;

    @Override
    public void onResult(final BleConnectionManager.OperationResult result) {
        if (result.equals(BleConnectionManager.OperationResult.BLE_PROTOCOL_NOTIFY_RSP_LOCK_DEVICE_WHEN_RUNNING)) {
            // getActivity() returns null once the fragment is detached, and the cast requires a
            // BaseToolActivity host.
            final BaseToolActivity activity = (BaseToolActivity) this.dialogHandler.fragment.getActivity();
            final Observable rxSingle = Observable.just(Boolean.TRUE).observeOn(AndroidSchedulers.mainThread());
            final DelayedAction action = new DelayedAction(5, activity);
            // Errors from the stream go to RunningLockErrorConsumer instead of RxJava's global
            // handler.
            final RunningLockErrorConsumer errorConsumer = new RunningLockErrorConsumer(1);
            final Action onComplete = Functions.EMPTY_ACTION;
            rxSingle.subscribe(action, errorConsumer, onComplete);
        }
    }
    
    public RunningLockCallback(final LockConfirmListener dialogHandler) {
        this.dialogHandler = dialogHandler;
    }
}
