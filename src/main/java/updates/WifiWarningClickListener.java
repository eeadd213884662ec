package updates;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.valtatec.jlridecar.ui.SettingUpdateFirmwareActivity;

/**
 * A tap on the firmware screen's "not on the vehicle's Wi-Fi" warning (kind 3, the only kind the
 * code creates): opens the system's Wi-Fi settings to join the vehicle's network.
 */
public final class WifiWarningClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public WifiWarningClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ((SettingUpdateFirmwareActivity) target).startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
