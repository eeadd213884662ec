/*
 * Settings screen for the motion lock: a switch turns it on or off and a radio group picks a
 * sensitivity level, both persisted in shared preferences under keys held by the user session.
 * Each change is also sent to the device connectivity service as a DeviceConfig message on its
 * handler, with level 2 mapped to 60, level 3 to 50 and any other level to 70. The radio group is
 * visible only while the lock is on.
 */
package com.valtatec.jlridecar.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import androidx.appcompat.widget.Toolbar;

import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.service.BleConnectionManager;
import com.valtatec.jlridecar.service.DeviceConnectivityService;

import account.UserSession;
import permission.ui.BaseToolActivity;
import app.prefs.AppPreferenceHolder;
import app.bellano.Logger2;

public class MoveLockActivity extends BaseToolActivity {
    public Switch powerSwitch;

    public RadioGroup blurGroup;

    public static final int DEFAULT_INT=0;
    public String TAG="MoveLockActivity";
    @Override
    public final int getLayoutId() {
        return R.layout.activity_move_lock;
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.move_lock);
        mToolbar.setElevation(10);
        setSupportActionBar(mToolbar);
        androidx.appcompat.app.ActionBar ab = getSupportActionBar();
        powerSwitch=findViewById(R.id.move_lock_power);
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
        }


        // The saved state is applied before the listener is attached, so restoring it does not
        // write preferences or message the device.
        powerSwitch.setChecked(UserSession.instance.isMoveLocked());
        blurGroup=(RadioGroup)findViewById(R.id.radio_blur_group);
        powerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = AppPreferenceHolder.instance.preferences.edit();
                // Stored as 1 or 0 rather than a boolean.
                editor.putInt(UserSession.instance.moveLockPowerKey, isChecked ? 1 : 0);
                editor.apply();
                // The device is only told when the Bluetooth link is up; the preference is written
                // either way.
                if (BleConnectionManager.getInstance().isBleConnected()){
                    BleConnectionManager bleManager = BleConnectionManager.getInstance();
                    // A missing level reads as -1 and is treated as 0, which, like level 1, maps
                    // to 70; a saved level 3 sends 50.
                    int level = AppPreferenceHolder.instance.preferences.getInt(UserSession.instance.moveLockLevelKey, -1);
                    if (level == -1) {
                        level = 0;
                    }
                    int sensitivity = level == 2 ? 60 : level == 3 ? 50 : 70;
                    DeviceConnectivityService service = bleManager.service;
                    // If the service is not bound yet the change is only logged, not queued.
                    if (service == null) {
                        Logger2.e("a", "bleConfigDevice: service is not init");
                    } else {
                        // 发送移动锁配置到设备服务
                        DeviceConnectivityService.DeviceConfig config = new DeviceConnectivityService.DeviceConfig();
                        config.enabled = isChecked;
                        config.value = sensitivity;
                        config.callback = null;
                        Handler handler = service.deviceHandler;
                        // Message code 18 carries the config to the service's handler, the same
                        // code the level listener uses.
                        handler.sendMessage(handler.obtainMessage(18, config));
                    }
                }
                if (isChecked){
                    blurGroup.setVisibility(View.VISIBLE);
                }else {
                    blurGroup.setVisibility(View.GONE);
                }
            }
        });
        if (UserSession.instance.isMoveLocked()) {
            blurGroup.setVisibility(View.VISIBLE);
        }else {
            blurGroup.setVisibility(View.GONE);
        }
        // No saved level selects the level-1 button; the group is checked before its listener is
        // attached, so this restore sends nothing.
        int level = 0;
        int savedLevel = AppPreferenceHolder.instance.preferences.getInt(UserSession.instance.moveLockLevelKey, -1);
        if (savedLevel != -1) {
            level = savedLevel;
        }
        blurGroup.check(
                level == 2 ? R.id.radio_blur_lv_2 :
                        level == 3 ? R.id.radio_blur_lv_3 :
                                R.id.radio_blur_lv_1
        );

        blurGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup group, int checkedId) {
                int sensitivity, sensitivityLevel;
                // Maps the chosen button to a stored level and device value; any other id falls
                // back to level 1 and 70.
                switch (checkedId) {
                    case R.id.radio_blur_lv_2:
                        sensitivityLevel = 2;
                        sensitivity = 60;
                        break;

                    case R.id.radio_blur_lv_3:
                        sensitivityLevel = 3;
                        sensitivity = 50;
                        break;

                    default:
                        sensitivity = 70;
                        sensitivityLevel = 1;
                        break;
                }
                SharedPreferences.Editor editor = AppPreferenceHolder.instance.preferences.edit();
                editor.putInt(UserSession.instance.moveLockLevelKey, sensitivityLevel);
                editor.apply();
                Logger2.d(TAG,sensitivityLevel+"");
                // This path checks only that the service exists, not the Bluetooth link, and sends
                // the lock as enabled, since the group is only visible while the switch is on.
                DeviceConnectivityService service = BleConnectionManager.getInstance().service;
                if (service == null) {
                    Logger2.e("a", "bleConfigDevice: service is not init");
                } else {
                    DeviceConnectivityService.DeviceConfig config = new DeviceConnectivityService.DeviceConfig();
                    config.enabled = true;
                    config.value = sensitivity;
                    config.callback = null;
                    Handler handler = service.deviceHandler;
                    handler.sendMessage(handler.obtainMessage(18, config));
                }

            }
        });

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up arrow is handled here, closing the screen; other items go to the
        // base class.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }

}
