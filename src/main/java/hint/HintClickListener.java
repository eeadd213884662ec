package hint;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.valtatec.jlridecar.ui.DebugModeActivity;
import com.valtatec.jlridecar.ui.TrackListActivity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import app.home.DismissDialogListener;
import app.home.HomeFragment;
import app.home.UnlockConfirmListener;

/**
 * kind picks the action, and target must be the type that kind expects, or the cast throws
 * ClassCastException.
 */
public final class HintClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public HintClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 5: {
                HomeFragment host = (HomeFragment) target;
                // Same confirmation as the lock button; only the confirm button unlocks.
                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(host.getActivity());
                builder.setTitle("确定要打开车锁吗?");
                builder.addAction("取消", new DismissDialogListener());
                builder.addAction("确定", new UnlockConfirmListener(host));
                builder.show();
                break;
            }
            case 6:
                // Location is off: the system's location settings let the user turn it on.
                ((DebugModeActivity) target).startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                break;
            case 7: {
                // The login button: password login (loginMode 1) or SMS code login; the checks
                // stop at the first failure and the request goes out only when all pass.
                com.valtatec.jlridecar.ui.LoginActivity activity = (com.valtatec.jlridecar.ui.LoginActivity) target;
                String phone = activity.userInput.getText().toString();
                String password = activity.passwordInput.getText().toString();
                String smsCode = activity.smsCodeInput.getSmsCode();
                boolean byPassword = activity.loginMode == 1;
                if (phone.isEmpty()) {
                    activity.userInput.requestFocus();
                    activity.userInput.setError(activity.getString(com.valtatec.jlridecar.R.string.phone_number_needed));
                } else if (phone.length() != 11 || !java.util.regex.Pattern.matches("^1[3-9]\\d{9}$", phone)) {
                    activity.userInput.requestFocus();
                    activity.userInput.setError(activity.getString(com.valtatec.jlridecar.R.string.phone_number_error));
                } else if (byPassword && password.isEmpty()) {
                    activity.passwordInput.requestFocus();
                    activity.passwordInput.setError(activity.getString(com.valtatec.jlridecar.R.string.password_needed));
                } else if (!byPassword && smsCode.isEmpty()) {
                    activity.smsCodeInput.smsCodeInput.requestFocus();
                    activity.smsCodeInput.smsCodeInput.setError("验证码不能为空");
                } else if (!activity.agreementCheckBox.isChecked()) {
                    activity.showInfoTip("请先阅读并同意用户服务条款和隐私协议");
                } else {
                    com.valtatec.commonNet.model.request.LoginSendModel model = new com.valtatec.commonNet.model.request.LoginSendModel();
                    model.setMobile(phone);
                    if (byPassword) {
                        model.setPassword(password);
                    } else {
                        model.setCode(smsCode);
                    }
                    activity.showMessage("正在登录");
                    app.net.ApiClient.postJson(app.api.ApiEndpoints.LOGIN, model.jsonObject(),
                            com.valtatec.commonNet.model.response.LoginWithTokenResponse.class,
                            new app.listener.LoginSuccessCallback(activity, model));
                }
                break;
            }
            case 2:
                // The driving panel's start button: navigate the selected route by GPS.
                ((com.valtatec.jlridecar.amap.widget.calculate.CalculateView) ((route.calculate.DriveCalculateView) target).host)
                        .calculate(app.vehicle.TravelMode.DRIVE, true);
                break;
            case 1:
                // The hint of the collapsed search page: opens the search.
                app.search.NarrowSearchPage.handleClick((app.search.NarrowSearchPage) target, view);
                break;
            case 3:
                // The waypoints label of the route summary: the list is edited with the waypoint
                // selected.
                ((com.valtatec.jlridecar.amap.widget.route.RouteEditor) ((app.route.RouteDonePage) target).host)
                        .setPage(app.route.PageMode.EDIT)
                        .triggerEvent(100, app.route.RoutePointType.WAY);
                break;
            case 9:
                // The end date picker, as the start date view opens the start date picker.
                ((TrackListActivity) target).showDatePicker(1);
                break;
            default:
                break;
        }
    }
}
