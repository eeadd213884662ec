/*
 * Fetches identity values from the network and caches them in the "open_common" preferences.
 * DeviceIdManager.getCachedDeviceId queues this task when no id is cached yet. A run that finds
 * the static firstFetchRunning flag already set does nothing. Otherwise it builds the request from
 * FirstFetchParams, decrypts the response body and parses it as JSON. Only a true "suc" leads to
 * storing the nine request values, an elapsedRealtime stamp and any non-empty response fields.
 */
package app.anr;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import org.json.JSONObject;

public final class FirstFetchTask extends BaseTask {
    public final DeviceIdManager manager;

    public FirstFetchTask(DeviceIdManager deviceIdManager) {
        super();
        this.manager = deviceIdManager;
    }

    @Override
    public final void run() {
        DeviceIdManager owner = this.manager;
        try {
            // RefreshFetchTask uses its own flag, so the two tasks do not block each other.
            if(!DeviceIdManager.firstFetchRunning) {
                DeviceIdManager.firstFetchRunning = true;
                FirstFetchParams firstFetchCall = new FirstFetchParams(owner.context);
                NetworkConfig.prepare();
                // NetworkConfig.prepare runs before the request is built. The body is decrypted
                // with the bytes of the decoded key string and then turned into text. A network,
                // decryption or JSON failure jumps to the catch, and nothing is stored.
                String response = UrlEncoder.toText(Encryptor.decrypt(CacheHelper.buildRequest(firstFetchCall).body, UrlEncoder.stringOf("YWDR1a2R2WEd0M3RXdHRocg==").getBytes()));
                JSONObject json = new JSONObject(response);
                // optBoolean gives false when "suc" is missing, so that case writes nothing.
                if(json.optBoolean("suc")) {
                    PrefsHelper.putString(owner.context, "open_common", "IS0VZVDE=", firstFetchCall.paramValue1);
                    PrefsHelper.putString(owner.context, "open_common", "IS0VZVDI=", firstFetchCall.paramValue2);
                    PrefsHelper.putString(owner.context, "open_common", "IS0VZVDM=", firstFetchCall.paramValue3);
                    PrefsHelper.putString(owner.context, "open_common", "IS0VZUzE=", firstFetchCall.paramValue4);
                    PrefsHelper.putString(owner.context, "open_common", "IS0VZUzI=", firstFetchCall.paramValue5);
                    PrefsHelper.putString(owner.context, "open_common", "IS0VZUzM=", firstFetchCall.paramValue6);
                    PrefsHelper.putString(owner.context, "open_common", "IS0VZUzQ=", firstFetchCall.paramValue7);
                    PrefsHelper.putString(owner.context, "open_common", "IT0FJRA==", firstFetchCall.paramValue8);
                    PrefsHelper.putString(owner.context, "open_common", "IR0FJRA==", firstFetchCall.paramValue9);
                    // getCachedDeviceId reads this stamp back. Because elapsedRealtime restarts at
                    // boot, that check also treats now < lastFetch as due.
                    long now = SystemClock.elapsedRealtime();
                    SharedPreferences.Editor editor = PrefsHelper.edit(owner.context, "open_common");
                    editor.putLong("IYWR1dA==", now);
                    PrefsHelper.save(editor);
                    // An absent key yields "" here, and the isEmpty checks below then leave the
                    // stored value as it was.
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

        // This line sits outside the try, so the flag is cleared even after an exception.
        DeviceIdManager.firstFetchRunning = false;
    }
}
