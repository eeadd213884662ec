/*
 * Re-fetches identity values once a cached id exists, and rewrites them in the "open_common"
 * preferences. DeviceIdManager.getCachedDeviceId queues this task when the stored stamp is older
 * than refreshInterval or lies ahead of the current elapsedRealtime. A run that finds the static
 * refreshFetchRunning flag set does nothing. Otherwise it sends RefreshFetchParams, decrypts and
 * parses the JSON reply, and only on a true "suc" stores the nine request values, a new stamp and
 * any non-empty response fields.
 */
package app.anr;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import org.json.JSONObject;

public final class RefreshFetchTask extends BaseTask {
    public final DeviceIdManager manager;

    public RefreshFetchTask(DeviceIdManager deviceIdManager) {
        super();
        this.manager = deviceIdManager;
    }

    @Override
    public final void run() {
        DeviceIdManager owner = this.manager;
        try {
            if(!DeviceIdManager.refreshFetchRunning) {
                DeviceIdManager.refreshFetchRunning = true;
                RefreshFetchParams refreshFetchCall = new RefreshFetchParams(owner.context);
                NetworkConfig.prepare();
                // The same key string and decrypt path as FirstFetchTask are used here. Any
                // failure here skips every write below, so the old stamp stays and a later
                // getCachedDeviceId call queues another refresh.
                String response = UrlEncoder.toText(Encryptor.decrypt(CacheHelper.buildRequest(refreshFetchCall).body, UrlEncoder.stringOf("YWDR1a2R2WEd0M3RXdHRocg==").getBytes()));
                JSONObject json = new JSONObject(response);
                // A missing or false "suc" stores nothing and leaves the old stamp in place.
                if(json.optBoolean("suc")) {
                    PrefsHelper.putString(owner.context, "open_common", "IS0VZVDE=", refreshFetchCall.paramValue1);
                    PrefsHelper.putString(owner.context, "open_common", "IS0VZVDI=", refreshFetchCall.paramValue2);
                    PrefsHelper.putString(owner.context, "open_common", "IS0VZVDM=", refreshFetchCall.paramValue3);
                    PrefsHelper.putString(owner.context, "open_common", "IS0VZUzE=", refreshFetchCall.paramValue4);
                    PrefsHelper.putString(owner.context, "open_common", "IS0VZUzI=", refreshFetchCall.paramValue5);
                    PrefsHelper.putString(owner.context, "open_common", "IS0VZUzM=", refreshFetchCall.paramValue6);
                    PrefsHelper.putString(owner.context, "open_common", "IS0VZUzQ=", refreshFetchCall.paramValue7);
                    PrefsHelper.putString(owner.context, "open_common", "IT0FJRA==", refreshFetchCall.paramValue8);
                    PrefsHelper.putString(owner.context, "open_common", "IR0FJRA==", refreshFetchCall.paramValue9);
                    long now = SystemClock.elapsedRealtime();
                    SharedPreferences.Editor editor = PrefsHelper.edit(owner.context, "open_common");
                    // The new stamp restarts the refreshInterval window. For example, with an
                    // interval of 3600000 ms, a stamp of 1000 means no refresh is queued until now
                    // exceeds 3601000.
                    editor.putLong("IYWR1dA==", now);
                    PrefsHelper.save(editor);
                    // Empty or absent fields keep the values cached earlier, since only non-empty
                    // strings are written.
                    String aaid = json.optString("aaid", "");
                    String resetToken = json.optString("resetToken", "");
                    String uabc = json.optString("uabc", "");
                    if(!TextUtils.isEmpty(aaid)) {
                        PrefsHelper.putString(owner.context, "open_common", "IQUFJRA==", aaid);
                    }

                    if(!TextUtils.isEmpty(resetToken)) {
                        PrefsHelper.putString(owner.context, "open_common", "QUkVTRVRUT0tFTg==", resetToken);
                    }

                    if(!TextUtils.isEmpty(uabc)) {
                        PrefsHelper.putString(owner.context, "open_common", "IVUFCQw==", uabc);
                    }
                }
            }
        }
        catch(Throwable ignored) {
        }

        // This line sits outside the try, so the flag is released whether or not the run
        // succeeded.
        DeviceIdManager.refreshFetchRunning = false;
    }
}
