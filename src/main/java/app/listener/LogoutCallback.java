package app.listener;

import android.widget.Toast;

import account.UserSession;
import app.callback.HttpCallback;
import com.androidnetworking.error.ANError;
import com.valtatec.commonNet.model.BaseCodable;
import com.valtatec.jlridecar.service.BleConnectionManager;
import com.valtatec.jlridecar.ui.SettingsActivity;

import java.util.ArrayList;

public final class LogoutCallback implements  HttpCallback{
    public final SettingsActivity activity;

    @Override
    public  final void onSuccess(BaseCodable response) {
        Toast.makeText(activity,"退出成功",Toast.LENGTH_SHORT).show();
        // Success also drops the BLE link and closes the settings screen.
        UserSession.instance.logout();
        BleConnectionManager.getInstance().bleDisconnect();
        activity.finish();

    }

    @Override
    public  final void onFailure(String errMessage){
        // Failure still signs out locally and shows the same success text, and also drops the BLE link
        // and closes the activity.
        Toast.makeText(activity,"退出成功",Toast.LENGTH_SHORT).show();
        UserSession.instance.logout();
        BleConnectionManager.getInstance().bleDisconnect();
        activity.finish();
    }

    @Override
    public  final void onListSuccess(ArrayList resultList){
    }

    @Override
    public  final void onError(ANError error) {
        // A network error leaves the session signed in.
        Toast.makeText(activity,"网络错误",Toast.LENGTH_SHORT).show();
    }

    public LogoutCallback(SettingsActivity activity) {
        this.activity = activity;
    }

}
