package handlers;

import android.view.View;
import android.widget.Toast;

import com.valtatec.jlridecar.service.BleConnectionManager;
import com.valtatec.jlridecar.ui.DebugModeActivity;

import app.listener.DebugModeListener;

/**
 * The debug screen's hidden unbind button (kind 3, the only kind the code creates): removes the
 * app's key from the connected vehicle; DebugModeListener shows the outcome.
 */
public final class ForwardingClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ForwardingClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        DebugModeActivity activity = (DebugModeActivity) target;
        if (!BleConnectionManager.getInstance().isBleConnected()) {
            Toast.makeText(activity, "设备未连接", Toast.LENGTH_SHORT).show();
            return;
        }
        BleConnectionManager.getInstance().removeSecretKey(new DebugModeListener(activity));
    }
}
