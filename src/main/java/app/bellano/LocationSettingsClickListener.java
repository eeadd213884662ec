/*
 * Dialog button listener that opens the system location settings through LocationSettings with the
 * context given at construction, ignoring which button was pressed.
 */
package app.bellano;

import android.content.Context;
import android.content.DialogInterface;

//点击对话框按钮时打开位置设置
public final class LocationSettingsClickListener implements DialogInterface.OnClickListener{


    public final Context context;
    public LocationSettingsClickListener(final Context context) {
        this.context = context;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        LocationSettings.openLocationSettings(this.context);
    }
}
