/*
 * Receives a BLE operation result and passes it to DebugModeActivity.setupInitialState on the
 * Android main thread.
 */
package app.listener;

import com.valtatec.jlridecar.service.BleConnectionManager;
import com.valtatec.jlridecar.ui.DebugModeActivity;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

public final class DebugModeListener implements BleConnectionManager.ResultCallback {
    public final DebugModeActivity activity;

    @Override
    public final void onResult(BleConnectionManager.OperationResult result) {
        // The one-item Observable only serves to move the call onto the main thread; its Boolean
        // value is ignored.
        Observable.just(Boolean.TRUE).observeOn(AndroidSchedulers.mainThread())
                .subscribe(outcome -> activity.setupInitialState(result));
    }

    public DebugModeListener(DebugModeActivity activity) {
        this.activity = activity;
    }
}
