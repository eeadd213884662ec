/*
 * Dialog button handler whose click has no effect of its own.
 */
package app.listener;

import android.content.DialogInterface;

import com.valtatec.jlridecar.ui.SettingsActivity;

public  final class  SettingsNoopListener implements DialogInterface.OnClickListener{

    @Override
    public  final  void onClick(DialogInterface dialogInterface,int i){
        int NO_VALUE = SettingsActivity.NONE;
    }
}
