package com.valtatec.jlridecar.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.service.BleConnectionManager;
import com.valtatec.jlridecar.service.ota.CheckForUpdatesResult;
import com.valtatec.jlridecar.service.ota.OtaUpdateListener;
import com.valtatec.jlridecar.service.ota.OtaUpdater;
import com.valtatec.jlridecar.service.ota.UpdateInfo;

import permission.ui.BaseToolActivity;
import playback.ui.MultiClickListener;

/**
 * The vehicle's firmware update: checks the server for a newer version than the one the vehicle
 * reports over BLE, downloads it (cancellable), then opens SettingUpdateFirmwareActivity to send
 * it to the vehicle. The action button's meaning follows OtaUpdater's state.
 */
public class SettingCheckForUpdatesActivity extends BaseToolActivity implements OtaUpdateListener {

    /**
     * What the action button does, stored as its ordinal plus one: check for updates, download,
     * cancel the download, open the firmware upload screen.
     */
    public static final int STATE_CHECK = 1;
    public static final int STATE_DOWNLOAD = 2;
    public static final int STATE_CANCEL = 3;
    public static final int STATE_UPLOAD = 4;

    public int updateState = STATE_CHECK;
    public AppCompatTextView versionText;
    public AppCompatTextView statusText;
    public LinearProgressIndicator progressIndicator;
    public AppCompatButton actionButton;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_setting_check_for_updates;
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.setting_system_update_title);
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        versionText = findViewById(R.id.currentVersionText);
        statusText = findViewById(R.id.updateStatusText);
        progressIndicator = findViewById(R.id.updateProgressIndicator);
        actionButton = findViewById(R.id.updateActionButton);
        actionButton.setOnClickListener(new MultiClickListener(3, this));
        String versionName = BleConnectionManager.getInstance().getVersionName();
        versionText.setText(String.format("当前版本：%s", TextUtils.isEmpty(versionName) ? "未知" : versionName));
        OtaUpdater.INSTANCE.registerEventListener(this);
        showState();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        OtaUpdater.INSTANCE.unregisterEventListener(this);
    }

    /**
     * Sets the button and texts from OtaUpdater's current state.
     */
    public final void showState() {
        OtaUpdater updater = OtaUpdater.INSTANCE;
        UpdateInfo info = updater.getUpdateInfo();
        switch (updater.getState()) {
            case UPDATE_NEED_DOWNLOAD:
                updateState = STATE_DOWNLOAD;
                actionButton.setText(R.string.ota_action_download);
                statusText.setText(String.format("发现新版本：%s\n%s", info.otaVersion, info.remark == null ? "" : info.remark));
                progressIndicator.setVisibility(View.INVISIBLE);
                break;
            case UPDATE_DOWNLOADING:
                updateState = STATE_CANCEL;
                actionButton.setText(R.string.ota_action_cancel);
                statusText.setText(String.format("正在下载：%s", info.otaVersion));
                progressIndicator.setVisibility(View.VISIBLE);
                break;
            case UPDATE_DOWNLOADED:
                updateState = STATE_UPLOAD;
                actionButton.setText(R.string.ota_action_upload);
                statusText.setText(String.format("已下载：%s", info.otaVersion));
                progressIndicator.setVisibility(View.INVISIBLE);
                break;
            default:
                updateState = STATE_CHECK;
                actionButton.setText(R.string.ota_action_check);
                progressIndicator.setVisibility(View.INVISIBLE);
                break;
        }
        actionButton.setEnabled(!updater.isCheckingForUpdates());
    }

    @Override
    public final void onStartCheckForUpdates() {
        statusText.setText(R.string.ota_checking);
        showState();
    }

    @Override
    public final void onCompleteCheckForUpdates(CheckForUpdatesResult result) {
        showState();
        if (!result.success) {
            statusText.setText(R.string.ota_check_failed);
        } else if (!result.hasUpdate) {
            statusText.setText(R.string.ota_up_to_date);
        }
    }

    @Override
    public final void onStartDownloadOtaFile() {
        progressIndicator.setProgressCompat(0, false);
        showState();
    }

    @Override
    public final void onDownloadOtaFileProgressUpdated(int progress) {
        progressIndicator.setProgressCompat(progress, true);
    }

    @Override
    public final void onStopDownloadOtaFile() {
        showState();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }
}
