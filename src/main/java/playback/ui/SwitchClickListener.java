/*
 * Dispatches a click by token to one of six actions on the object in engine: resetting a player's
 * track choice to automatic, narrowing a shown search panel, closing a dialog or activity, opening
 * the move-lock screen, or validating the forgot-password form and posting it. Each branch casts
 * engine to its own type, so token and engine must be set as a matching pair; the default branch
 * takes every token above 4 and below 0.
 */
package playback.ui;

import android.view.View;

import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;

import com.valtatec.commonNet.model.BaseModel;
import com.valtatec.commonNet.model.request.LoginSendModel;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.amap.widget.Search.SearchEngine;

public final class SwitchClickListener implements View.OnClickListener
{
    public final int token;
    public final Object engine;

    public SwitchClickListener(int token, Object engine)
    {
        this.token = token;
        this.engine = engine;
    }

    @Override
    public final void onClick(android.view.View view)
    {
        switch (token) {
            case 0: {
                com.valtatec.exo.view.PlayerView.AutoTrackOption option = (com.valtatec.exo.view.PlayerView.AutoTrackOption)engine;
                if (option.playerView.player != null) {
                    // Only when command 29 is available are the parameters changed, the label
                    // replaced and the dialog closed; otherwise the click does nothing.
                    if (option.playerView.player.isCommandAvailable(29)) {
                        TrackSelectionParameters params = option.playerView.player.getTrackSelectionParameters();
                        Player player = option.playerView.player;
                        // Clears overrides of type 1 and re-enables that type, so the player's own
                        // selection applies again.
                        player.setTrackSelectionParameters(params.buildUpon().clearOverridesOfType(1).setTrackTypeDisabled(1, false).build());
                        String autoLabel = option.playerView.getResources().getString(R.string.exo_track_selection_auto);
                        // Writes the auto label into slot 1 of the adapter's labels, so the menu
                        // shows the reset.
                        option.playerView.trackAdapter.labels[1] = autoLabel;
                        option.playerView.dialog.dismiss();
                    }
                }
                break;
            }
            case 1: {
                com.valtatec.jlridecar.amap.widget.Search.ExpandSearchPanel panel = (com.valtatec.jlridecar.amap.widget.Search.ExpandSearchPanel)engine;
                // A click while the panel is hidden is ignored; otherwise the host switches to
                // narrow mode and its show animator starts.
                if (panel.isShown()) {
                    SearchEngine searchEngine = (SearchEngine)panel.host;
                    searchEngine.setMode(app.search.PageMode.NARROW);
                    searchEngine.showAnimator.start();
                }
                break;
            }
            case 2: {
                app.movies.DateRangePickerDialog dialog = (app.movies.DateRangePickerDialog)engine;
                dialog.dismiss();
                break;
            }
            case 3: {
                app.home.HomeFragment fragment = (app.home.HomeFragment)engine;
                fragment.getViewModel(com.valtatec.jlridecar.ui.MoveLockActivity.class).start();
                break;
            }
            case 4: {
                com.valtatec.jlridecar.ui.CalculateActivity activity = (com.valtatec.jlridecar.ui.CalculateActivity)engine;
                activity.finish();
                break;
            }
            default: {
                com.valtatec.jlridecar.ui.ForgetPwdActivity activity = (com.valtatec.jlridecar.ui.ForgetPwdActivity)engine;
                String phone = activity.userInput.getText().toString();
                String smsCode = activity.smsCodeView.getSmsCode();
                String password = activity.pwdInput.getText().toString();
                String confirmPassword = activity.confirmPwdInput.getText().toString();
                // The checks run in order and stop at the first failure, which takes focus and
                // shows its error: empty phone, bad phone format, empty code, empty password, bad
                // password style, then a confirmation that doesn't match.
                if (phone.isEmpty()) {
                    activity.userInput.requestFocus();
                    activity.userInput.setError(activity.getString(R.string.phone_number_needed));
                }
                else if (phone.length() == 11 && java.util.regex.Pattern.matches("^1[3-9]\\d{9}$", activity.userInput.getText())) {
                    if (smsCode.isEmpty()) {
                        activity.smsCodeView.smsCodeInput.requestFocus();
                        activity.smsCodeView.smsCodeInput.setError("验证码不能为空");
                    }
                    else if (password.isEmpty()) {
                        activity.pwdInput.requestFocus();
                        activity.pwdInput.setError(activity.getString(R.string.password_needed));
                    }
                    else if (!java.util.regex.Pattern.matches("^[a-zA-Z]\\w{5,11}$", password)) {
                        activity.pwdInput.requestFocus();
                        activity.pwdInput.setError(activity.getString(R.string.password_style));
                    }
                    else if (!password.equals(confirmPassword)) {
                        activity.confirmPwdInput.requestFocus();
                        activity.confirmPwdInput.setError("两次密码输入不一致");
                    }
                    else {
                        LoginSendModel model = new LoginSendModel();
                        model.setMobile(phone);
                        model.setPassword(password);
                        model.setCode(smsCode);
                        activity.showMessage("正在修改");
                        // Runs only after every check passes, with a ForgetPwdSuccessCallback
                        // built around the activity as the callback.
                        app.net.ApiClient.postJson(app.api.ApiEndpoints.FORGET, model.jsonObject(), BaseModel.class, new app.listener.ForgetPwdSuccessCallback(activity));
                    }
                }
                else {
                    activity.userInput.requestFocus();
                    activity.userInput.setError(activity.getString(R.string.phone_number_error));
                }
            }
        }
    }
}
