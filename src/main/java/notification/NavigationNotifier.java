package notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.valtatec.jlridecar.R;

import w0.k_2;
import w0.l_2;

public final class NavigationNotifier {
    public final l_2 builder;

    public NavigationNotifier(Context context) {
        builder = new l_2(context.getApplicationContext(), "navigation_channel");
    }

    public final Notification createNavigationNotification(PendingIntent intent, String contentTitle, String nextRoad) {
        // The same builder is reused on every call, so a null intent keeps the one set by an
        // earlier call.
        l_2 builder = this.builder;
        builder.v.icon = R.drawable.ic_tab_nav;
        // An empty road passes null instead of an empty string.
        builder.c(TextUtils.isEmpty(nextRoad) ? null : nextRoad);
        if (intent != null) {
            this.builder.g = intent;
        }
        l_2 builder2 = this.builder;
        k_2 style = null;
        // An empty title passes a null style.
        if (!TextUtils.isEmpty(contentTitle)) {
            style = new k_2();
            style.b = l_2.b(contentTitle);
        }
        builder2.e(style);
        l_2 builder3 = this.builder;
        builder3.w = true;
        builder3.d(2, true);
        this.builder.j = false;
        // Public visibility is applied only on API 31 and above.
        if (Build.VERSION.SDK_INT >= 31) {
            NotificationApi21Helper.setPublicVisibility(this.builder);
        }
        return this.builder.a();
    }

    public static final class NotificationApi21Helper {

        @SuppressLint("WrongConstant")
        public static void setPublicVisibility(l_2 builder) {
            builder.t = 1;
        }
    }

}
