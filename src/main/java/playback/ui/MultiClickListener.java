/*
 * Dispatches a click by token to one of four actions on the object in engine: opening a track
 * popup by list position, counting down taps before revealing an unbind button, closing the login
 * screen, or driving the update flow from the screen's current state. Each branch casts engine to
 * its own type, so token and engine must be set as a matching pair.
 */
package playback.ui;

import android.view.View;

public final class MultiClickListener implements View.OnClickListener
{
    public final int token;
    public final Object engine;

    public MultiClickListener(int token, Object engine)
    {
        this.token = token;
        this.engine = engine;
    }

    @Override
    public final void onClick(android.view.View view)
    {
        switch (token) {
            case 0: {
                com.valtatec.exo.view.PlayerView.ItemHolder holder = (com.valtatec.exo.view.PlayerView.ItemHolder)engine;
                com.valtatec.exo.view.PlayerView root = holder.playerView;
                int position = holder.getAdapterPosition();
                // Row 0 opens the first adapter's popup and row 1 the second's; any other
                // position, including -1 for a row no longer bound, just closes the dialog.
                if (position != 0) {
                    if (position != 1) {
                        root.dialog.dismiss();
                        break;
                    }
                    root.showPopup(root.secondAdapter, root.anchorView);
                    break;
                }
                root.showPopup(root.firstAdapter, root.anchorView);
                break;
            }
            case 1: {
                com.valtatec.jlridecar.ui.DebugModeActivity activity = (com.valtatec.jlridecar.ui.DebugModeActivity)engine;
                // Each tap lowers resumeDelay by one and the button appears once it drops below
                // zero; starting from 2, the third tap makes it -1 and shows the button, and later
                // taps keep lowering it.
                activity.resumeDelay = activity.resumeDelay - 1;
                if (activity.resumeDelay < 0) {
                    activity.unbindButton.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 2: {
                com.valtatec.jlridecar.ui.LoginActivity activity = (com.valtatec.jlridecar.ui.LoginActivity)engine;
                activity.finish();
                break;
            }
            default: {
                com.valtatec.jlridecar.ui.SettingCheckForUpdatesActivity activity = (com.valtatec.jlridecar.ui.SettingCheckForUpdatesActivity)engine;
                // Ordinal 0 checks for updates against the connected device's version name, 1
                // downloads, 2 cancels the download and 3 opens the firmware screen; any other
                // ordinal does nothing.
                int state = enumutil.IntEnums.ordinal(activity.updateState);
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2) {
                            if (state == 3) {
                                app.bellano.ActivityNavigator.create(activity, com.valtatec.jlridecar.ui.SettingUpdateFirmwareActivity.class).start();
                            }
                        }
                        else {
                            com.valtatec.jlridecar.service.ota.OtaUpdater.INSTANCE.cancelDownloadotaFile();
                        }
                    }
                    else {
                        com.valtatec.jlridecar.service.ota.OtaUpdater.INSTANCE.downloadUpdateFile();
                    }
                }
                else {
                    String versionName = com.valtatec.jlridecar.service.BleConnectionManager.getInstance().getVersionName();
                    com.valtatec.jlridecar.service.ota.OtaUpdater.INSTANCE.checkForUpdates(versionName);
                }
            }
        }
    }
}
