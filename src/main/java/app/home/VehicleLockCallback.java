/*
 * Handles the reply to HomeFragment.sendLockCommand, and every outcome first dismisses the
 * activity's tipsDialog if present. On success it shows the success text, then updates the
 * fragment's status line and battery icon from the reply, but only while the car the manager now
 * holds is the one the command was sent for. Otherwise the status line is hidden (4 is
 * View.INVISIBLE) and the battery shows the null icon. A failure shows the server message, and a
 * network error shows fixed text.
 */
package app.home;

import com.valtatec.commonNet.model.BaseCodable;
import com.valtatec.commonNet.model.response.CarInfoResponse;
import com.valtatec.commonNet.model.response.RemoteCalbeVexResponse;
import com.valtatec.jlridecar.service.BleConnectionManager;
import permission.ui.BaseToolActivity;

import java.util.ArrayList;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import app.callback.HttpCallback;
import com.androidnetworking.error.ANError;

public final class VehicleLockCallback implements HttpCallback {
    public final HomeFragment fragment;
    public final BaseToolActivity activity;
    public final String successMessage;
    public final String carIdentify;

    @Override
    public void onSuccess(final BaseCodable codable) {
        final RemoteCalbeVexResponse resp = (RemoteCalbeVexResponse)codable;
        final QMUITipDialog dialog = this.activity.tipsDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        this.activity.showTipThenCallback(this.successMessage, null);
        final CarInfoResponse carInfoResp = BleConnectionManager.getInstance().getCarInfo();
        // Compares by identifier, so a null current car, a null identifier or a different car all
        // mean the car changed after sending. Example: if the command went to car A and the
        // manager now holds B, the status is hidden and the battery level is -1.
        if (carInfoResp == null || carInfoResp.getCarIdentify() == null || !carInfoResp.getCarIdentify().equals(this.carIdentify)) {
            this.fragment.vehicleStatusText.setVisibility(4);
            this.fragment.updateBatteryInfo((byte)(-1));
        }
        else {
            this.fragment.vehicleStatusText.setVisibility(0);
            // Status 0 selects the first text, any other value the second; the reply's battery
            // level then feeds updateBatteryInfo.
            if (resp.getStatus() == 0) {
                this.fragment.vehicleStatusText.setText((CharSequence)"\u5df2\u4e0a\u9501");
            }
            else {
                this.fragment.vehicleStatusText.setText((CharSequence)"\u5df2\u89e3\u9501");
            }
            this.fragment.updateBatteryInfo(resp.getBat());
        }
    }

    @Override
    public void onListSuccess(final ArrayList list) {
    }

    @Override
    public void onFailure(final String msg) {
        final QMUITipDialog dialog = this.activity.tipsDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        this.activity.showInfoTip(msg);
    }

    @Override
    public void onError(final ANError err) {
        final QMUITipDialog dialog = this.activity.tipsDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        this.activity.showInfoTip("\u7f51\u7edc\u4e0d\u597d,\u8bf7\u91cd\u8bd5");
    }
    
    public VehicleLockCallback(final HomeFragment fragment, final BaseToolActivity activity, final String successMessage, final String carIdentify) {
        this.fragment = fragment;
        this.activity = activity;
        this.successMessage = successMessage;
        this.carIdentify = carIdentify;
    }
}
