/*
 * One click listener whose behaviour depends on `type`, and `target` must be of the class that
 * branch casts to. Type 0 asks a RouteDonePage host's EDIT page to add a waypoint. Type 1 checks
 * the BLE link and then hands a debug-mode callback to the device service handler as message 17,
 * or reports FAIL if the service is missing. Type 2 validates the phone number on the login screen
 * before posting the send-code request. Any other type opens the Wi-Fi connect activity from the
 * firmware screen.
 */
package app.route;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.valtatec.commonNet.model.BaseModel;
import com.valtatec.commonNet.model.request.SendCodeModel;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.amap.widget.route.RouteEditor;
import com.valtatec.jlridecar.service.BleConnectionManager;
import com.valtatec.jlridecar.service.DeviceConnectivityService;
import com.valtatec.jlridecar.ui.DebugModeActivity;
import com.valtatec.jlridecar.ui.LoginActivity;
import com.valtatec.jlridecar.ui.MovieLibraryConnectWifiActivity;
import com.valtatec.jlridecar.ui.SettingUpdateFirmwareActivity;

import java.util.regex.Pattern;

import app.api.ApiEndpoints;
import app.listener.DebugModeCallback;
import app.listener.LoginToastCallback;
import app.net.ApiClient;
import app.bellano.ActivityNavigator;
import app.bellano.Logger2;

public final class ClickHandler implements View.OnClickListener {
    public final int type;
    public final Object target;

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                RouteEditor editor = (RouteEditor) ((RouteDonePage) target).host;
                BasePage editPage = editor.getPage(PageMode.EDIT);
                // A payload of false makes RouteEditPage's case 200 take its append path, which
                // inserts a blank node before the last row.
                editPage.sendMessage(200, false);
                break;
            case 1:
                DebugModeActivity ctx = (DebugModeActivity) target;
                int defaultState = DebugModeActivity.DEFAULT_STATE;
                if (!BleConnectionManager.getInstance().isBleConnected()) {
                    Toast.makeText(ctx, "设备未连接", Toast.LENGTH_SHORT).show();
                    // With no BLE connection, only the toast is shown and nothing is sent.
                    break;
                }
                final String bleName = BleConnectionManager.removeBleSuffix(BleConnectionManager.getInstance().getTargetDevice().getName());
                BleConnectionManager manager = BleConnectionManager.getInstance();
                DebugModeCallback callback = new DebugModeCallback(ctx, bleName);
                DeviceConnectivityService service = manager.service;
                if (service == null) {
                    Logger2.error("a", "bleEnableDebugMode: service is not init");
                    // The callback is completed with FAIL immediately, so the caller still gets a
                    // result when the service is absent.
                    callback.onResult(BleConnectionManager.OperationResult.FAIL);
                } else {
                    Handler handler = service.deviceHandler;
                    handler.sendMessage(handler.obtainMessage(17, callback));
                }
                break;
            case 2:
                LoginActivity view = (LoginActivity) target;
                String phoneNumber = view.userInput.getText().toString();
                if (phoneNumber.isEmpty()) {
                    view.userInput.requestFocus();
                    view.userInput.setError(view.getString(R.string.phone_number_needed));
                } else if (phoneNumber.length() != 11 || !Pattern.matches("^1[3-9]\\d{9}$", view.userInput.getText())) {
                    view.userInput.requestFocus();
                    view.userInput.setError(view.getString(R.string.phone_number_error));
                } else {
                    SendCodeModel entity = new SendCodeModel();
                    entity.setMobile(phoneNumber);
                    entity.setType(1);
                    // The request runs only after both validation branches pass, and
                    // LoginToastCallback receives the BaseModel response.
                    ApiClient.postJson(ApiEndpoints.LOGINCODE, entity.jsonObject(), BaseModel.class, new LoginToastCallback(view));
                }
                break;
            default:
                SettingUpdateFirmwareActivity context = (SettingUpdateFirmwareActivity) target;
                int NONE = SettingUpdateFirmwareActivity.NONE;
                ActivityNavigator.create(context, MovieLibraryConnectWifiActivity.class).start();
                break;
        }
    }


    public ClickHandler(int i, Object o) {
        type = i;
        target = o;
    }
}
