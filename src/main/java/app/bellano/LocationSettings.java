/*
 * Opens the system location-source settings screen from any context; any exception from starting
 * it, such as no matching activity, is printed and swallowed.
 */
package app.bellano;

import android.content.Context;
import android.content.Intent;

//打开系统位置设置
public final class LocationSettings {

    //用于打开设置
    public static void openLocationSettings(Context context) {
        try {
            //跳转到设置界面
            context.startActivity((new Intent
                    ("android.settings.LOCATION_SOURCE_SETTINGS")).addFlags(268435456));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
