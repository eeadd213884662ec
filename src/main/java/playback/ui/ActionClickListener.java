/*
 * Routes a click to one of three screens chosen by kind: 0 forwards to the player view's button
 * handler, 1 checks a phone number typed on the registration screen and posts a send-code request,
 * and any other value counts down a settings counter that opens the debug screen. The target is
 * stored as a key-event callback and cast for each kind, so a mismatched kind and target fails
 * with ClassCastException on the first click.
 */
package playback.ui;

import android.view.KeyEvent;
import android.view.View;

import com.valtatec.commonNet.model.BaseModel;
import com.valtatec.commonNet.model.request.SendCodeModel;
import com.valtatec.exo.view.PlayerView;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.ui.DebugModeActivity;
import com.valtatec.jlridecar.ui.RegisterActivity;
import com.valtatec.jlridecar.ui.SettingsActivity;

import java.util.regex.Pattern;

import app.api.ApiEndpoints;
import app.listener.RegisterRequestCallback;
import app.net.ApiClient;
import app.bellano.ActivityNavigator;

public final class ActionClickListener implements View.OnClickListener {
    public final KeyEvent.Callback target;
    public final int kind;
    public ActionClickListener(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: // PlayerView
                PlayerView.handleButtonClick((PlayerView) target);
                break;

            case 1:

                // RegisterActivity
                RegisterActivity activity = (RegisterActivity) target;
                // The empty check runs before the format check so a blank field gets its own
                // message; both error branches move focus to the field so the error is shown.
                String phoneNumber = activity.userInput.getText().toString();
                if (phoneNumber.isEmpty()) {
                    activity.userInput.requestFocus();
                    activity.userInput.setError(activity.getString(R.string.phone_number_needed));
                } else if (phoneNumber.length() != 11
                        || !Pattern.matches("^1[3-9]\\d{9}$", activity.userInput.getText())) {
                    activity.userInput.requestFocus();
                    activity.userInput.setError(activity.getString(R.string.phone_number_error));
                } else {
                    // The request carries only type 0 and the number; the reply is parsed as
                    // BaseModel and handed to RegisterRequestCallback with the activity.
                    int type = 0;
                    SendCodeModel sendCodeDto = new SendCodeModel();
                    sendCodeDto.setMobile(phoneNumber);
                    sendCodeDto.setType(type);
                    ApiClient.postJson(ApiEndpoints.REGESTCODE,
                            sendCodeDto.jsonObject(),
                            BaseModel.class, new RegisterRequestCallback(activity));
                }
                break;

            default: // SettingsActivity
                final SettingsActivity settings = (SettingsActivity) target;

                // The counter is never reset here, so once it drops below zero every later click
                // opens the debug screen; starting from 2, the third click is the first to open
                // it.
                settings.pendingState--;
                if (settings.pendingState < 0) {
                    ActivityNavigator.create(settings, DebugModeActivity.class)
                            .start();
                }
                break;
        }
    }
}
