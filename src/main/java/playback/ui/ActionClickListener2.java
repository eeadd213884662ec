/*
 * Routes a click to one of five actions picked by token, with engine holding the object that
 * action works on: clearing a player's track overrides, opening the scan screen when Bluetooth is
 * on, opening the scan or forgot-password screen, or showing a start-type choice dialog. Each
 * branch casts engine to its own type, so token and engine must be paired at construction or the
 * click throws ClassCastException.
 */
package playback.ui;

import android.bluetooth.BluetoothAdapter;
import android.view.View;

import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;

import com.valtatec.jlridecar.service.DeviceConnectivityService;

public final class ActionClickListener2 implements View.OnClickListener
{
    /**
     * Tokens 0 to 3 each have their own case; any other value, negatives included, falls to the
     * default branch.
     */
    public final int token;
    public final Object engine;

    public ActionClickListener2(int token, Object engine)
    {
        this.token = token;
        this.engine = engine;
    }

    @Override
    public final void onClick(android.view.View view)
    {
        switch (token) {
            case 0: {
                com.valtatec.exo.view.PlayerView.TextTrackOption option = (com.valtatec.exo.view.PlayerView.TextTrackOption)engine;
                // Nothing happens unless the view has a player reporting command 29 available;
                // otherwise the dialog also stays open.
                if (option.playerView.player != null) {
                    if (option.playerView.player.isCommandAvailable(29)) {
                        TrackSelectionParameters params = option.playerView.player.getTrackSelectionParameters();
                        Player player = option.playerView.player;
                        // Starts from the player's current parameters, so only the type 3
                        // overrides and the ignored flags change.
                        player.setTrackSelectionParameters(params.buildUpon().clearOverridesOfType(3).setIgnoredTextSelectionFlags(-3).build());
                        option.playerView.dialog.dismiss();
                    }
                }
                break;
            }
            case 1: {
                app.home.HomeFragment fragment = (app.home.HomeFragment)engine;
                DeviceConnectivityService service = com.valtatec.jlridecar.service.BleConnectionManager.getInstance().service;
                // Stays false when the service or its adapter is missing, so an uninitialised
                // service is handled like Bluetooth being off.
                boolean bluetoothEnabled = false;
                if (service == null) {
                    app.bellano.Logger2.log("a", "isBluetoothEnabled: service is not init");
                }
                else {
                    BluetoothAdapter adapter = service.bluetoothAdapter;
                    if (adapter != null) {
                        bluetoothEnabled = adapter.isEnabled();
                    }
                }
                if (!bluetoothEnabled) {
                    // A detached fragment returns null here, and then no toast is shown.
                    permission.ui.BaseToolActivity activity = (permission.ui.BaseToolActivity)fragment.getActivity();
                    if (activity != null) {
                        activity.showToast("请您先打开蓝牙");
                    }
                }
                else {
                    fragment.getViewModel(com.valtatec.jlridecar.ui.ScanCodeActivity.class).start();
                }
                break;
            }
            case 2: {
                com.valtatec.jlridecar.ui.DebugModeActivity activity = (com.valtatec.jlridecar.ui.DebugModeActivity)engine;
                app.bellano.ActivityNavigator.create(activity, com.valtatec.jlridecar.ui.ScanCodeActivity.class).start();
                break;
            }
            case 3: {
                com.valtatec.jlridecar.ui.LoginActivity activity = (com.valtatec.jlridecar.ui.LoginActivity)engine;
                app.bellano.ActivityNavigator.create(activity, com.valtatec.jlridecar.ui.ForgetPwdActivity.class).start();
                break;
            }
            default: {
                com.valtatec.jlridecar.ui.SettingPlayerActivity activity = (com.valtatec.jlridecar.ui.SettingPlayerActivity)engine;
                // The dialog opens with the current start type from playerConfig preselected, and
                // startTypeListener receives the choice.
                activity.showChoiceDialog("起播类型", app.player.PlayerConfig.playStateLabels, activity.playerConfig.getStartType(), activity.startTypeListener);
            }
        }
    }
}
