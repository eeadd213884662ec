/*
 * Handles acceptance in AgreeActivity's agreement dialog. It records in preferences that first
 * launch is done, stores the map privacy consent in MMKV, closes the dialog and opens
 * HomeActivity. It then finishes the agreement screen, so Back does not return to it.
 */
package app.listener;

import android.content.Intent;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;

import app.dialog.AgreementDialog;
import app.prefs.AppPreferenceHolder;
import com.valtatec.jlridecar.ui.AgreeActivity;
import com.valtatec.jlridecar.ui.HomeActivity;

public final  class  AgreementAgreeCallback implements  AgreementDialog.OnAgreeListener {
    public final AgreeActivity activity;

    @Override
    public final void  onAgree(){
        SharedPreferences.Editor  editor = AppPreferenceHolder.instance.preferences.edit();
        editor.putInt("firstLaunch",1);
        // apply writes to disk asynchronously, but the new value is readable from the preferences
        // at once.
        editor.apply();
        // the consent that the background track recording (TrackStartWork) reads
        MMKV.mmkvWithID("MapPrivacy").encode("agree", true);
        activity.agreeDialog.dismiss();
        Intent  intent = new Intent(this.activity,HomeActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    public AgreementAgreeCallback(AgreeActivity activity) {
        this.activity = activity;
    }
}
