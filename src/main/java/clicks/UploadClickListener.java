package clicks;

import android.view.View;

import com.valtatec.jlridecar.base.App;
import com.valtatec.jlridecar.service.BleConnectionManager;
import com.valtatec.jlridecar.service.ota.OtaUpdater;
import com.valtatec.jlridecar.service.ota.UpdateInfo;
import com.valtatec.jlridecar.ui.SettingUpdateFirmwareActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.bellano.FtpClientUtil;
import app.bellano.Logger2;

/**
 * The firmware screen's upload button (kind 8, the only kind the code creates): sends the
 * downloaded firmware file to the vehicle over its FTP link, off the main thread. The outcome goes
 * to the screen's messageHandler: 1 uploaded, 2 failed (also when the FTP link is not ready), 3 not
 * on the vehicle's Wi-Fi.
 */
public final class UploadClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public UploadClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        SettingUpdateFirmwareActivity activity = (SettingUpdateFirmwareActivity) target;
        if (!BleConnectionManager.getInstance().isTargetWifiConnected()) {
            activity.messageHandler.sendEmptyMessage(3);
            return;
        }
        activity.uploadButton.setEnabled(false);
        activity.progressIndicator.setVisibility(View.VISIBLE);
        UpdateInfo updateInfo = OtaUpdater.INSTANCE.getUpdateInfo();
        // OtaUpdater keeps the finished download under the version name in the files directory.
        File firmware = new File(App.instance.getFilesDir(), updateInfo.otaVersion);
        new Thread(() -> activity.messageHandler.sendEmptyMessage(upload(firmware) ? 1 : 2), "FirmwareUpload").start();
    }

    private static boolean upload(File firmware) {
        if (FtpClientUtil.instance == null) {
            FtpClientUtil.instance = new FtpClientUtil();
        }
        FtpClientUtil ftp = FtpClientUtil.instance;
        if (!ftp.isReady() || !firmware.isFile()) {
            Logger2.w("FTPClientUtil", "upload: ftp is not ready or the firmware file is missing");
            return false;
        }
        try (InputStream in = new FileInputStream(firmware)) {
            return ftp.client.storeFile(firmware.getName(), in);
        } catch (IOException e) {
            Logger2.w("FTPClientUtil", "upload IOException --> " + e.getMessage());
            return false;
        } finally {
            ftp.disconnect();
        }
    }
}
