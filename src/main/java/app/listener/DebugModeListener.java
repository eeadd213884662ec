package app.listener;

import com.valtatec.jlridecar.service.BleConnectionManager;
import com.valtatec.jlridecar.ui.DebugModeActivity;
import rx.schedulers.RxSchedulers;
import rx.core.RxSingle;

public final class DebugModeListener implements BleConnectionManager.ResultCallback {
    public final DebugModeActivity activity;

    @Override
    public final void onResult(BleConnectionManager.OperationResult result) {
        // Moves to the main thread before calling setupInitialState. The emitted TRUE is ignored,
        // and result is captured from the callback.
        RxSingle.just(Boolean.TRUE).observeOn(RxSchedulers.mainThread())
                .subscribe(outcome -> activity.setupInitialState(result));
    }

    public DebugModeListener(DebugModeActivity activity) {
        this.activity = activity;
    }
}
