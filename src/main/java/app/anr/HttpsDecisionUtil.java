/*
 * Decides whether requests should use HTTPS, from the device API level, the app's target SDK and a
 * flag stored in preferences. init loads that flag, records the target SDK once, creates the
 * ContextHolder singleton if needed and installs a default NetworkConfig.resolver. shouldUseHttps
 * only reads the volatile config. Both methods replace a null config before using it.
 */
package app.anr;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

public final class HttpsDecisionUtil {
    public volatile DecisionConfig config = new DecisionConfig();

    public static final class DecisionConfig {
        public int targetSdkVersion = 0;
        public boolean enabled = true;
        public boolean bypass = false;
    }

    public static final class InstanceHolder {
        public static HttpsDecisionUtil instance = new HttpsDecisionUtil();
    }

    public HttpsDecisionUtil() {
        AMapUtil.md5(TextUtils.isDigitsOnly("HttpsDecisionUtil") ? "SPUtil" : "HttpsDecisionUtil");
    }

    public final void init(Context context) {
        if (this.config == null) {
            this.config = new DecisionConfig();
        }
        this.config.enabled = PreferenceUtil.getBoolean(context, "a3", true);
        DecisionConfig decisionConfig = this.config;
        // The target SDK is read only while no positive value is stored, so a value set earlier is
        // kept.
        if (context != null && decisionConfig.targetSdkVersion <= 0) {
            decisionConfig.targetSdkVersion = context.getApplicationContext().getApplicationInfo().targetSdkVersion;
        }
        // Double-checked creation of the holder. Its monitor then guards installing the default
        // resolver once, and any exception there is ignored.
        if (ContextHolder.instance == null) {
            synchronized (ContextHolder.class) {
                if (ContextHolder.instance == null) {
                    ContextHolder.instance = new ContextHolder(context);
                }
            }
        }
        synchronized (ContextHolder.instance) {
            try {
                if (NetworkConfig.resolver == null) {
                    String defaultValue = NetworkDefaults.defaultValue;
                    DefaultResolver defaultResolver = new DefaultResolver();
                    if (NetworkConfig.resolver == null) {
                        NetworkConfig.resolver = defaultResolver;
                    }
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Example: device API 29, target 26, flag enabled gives false; the same with the flag off
     * gives true; on device API 27 it gives false unless bypass is set. A target of 0 counts as
     * 28.
     */
    public final boolean shouldUseHttps() {
        if (this.config == null) {
            this.config = new DecisionConfig();
        }
        DecisionConfig decisionConfig = this.config;
        boolean z = true;
        if (decisionConfig.bypass) {
            return true;
        }
        boolean z2 = Build.VERSION.SDK_INT >= 28;
        int i = decisionConfig.targetSdkVersion;
        if (i <= 0) {
            i = 28;
        }
        // A target below 28 only counts when the stored setting is enabled
        if (decisionConfig.enabled && i < 28) {
            z = false;
        }
        if (z2 && z) {
            return true;
        }
        return false;
    }
}
