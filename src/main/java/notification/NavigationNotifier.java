/*
 * Builds the ongoing, silent navigation notification from one shared NotificationCompat.Builder on
 * the navigation_channel channel. Each call to createNavigationNotification reconfigures that same
 * builder and returns a new Notification. Settings from an earlier call therefore carry over
 * unless they are overwritten.
 */
package notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.valtatec.jlridecar.R;

import androidx.core.app.NotificationCompat;

public final class NavigationNotifier {
    public final NotificationCompat.Builder builder;

    public NavigationNotifier(Context context) {
        // The application context is used, so the builder does not hold on to the context that was
        // passed in.
        builder = new NotificationCompat.Builder(context.getApplicationContext(), "navigation_channel");
    }

    public final Notification createNavigationNotification(PendingIntent intent, String contentTitle, String nextRoad) {
        NotificationCompat.Builder builder = this.builder;
        builder.setSmallIcon(R.drawable.ic_tab_nav);
        builder.setContentText(TextUtils.isEmpty(nextRoad) ? null : nextRoad);
        // With a null intent the builder keeps the content intent from any earlier call, because
        // it is never cleared.
        if (intent != null) {
            this.builder.setContentIntent(intent);
        }
        // An empty title leaves the style null, which removes any big-text style from a previous
        // call; the title is shown only through this style and never set as the content title.
        NotificationCompat.BigTextStyle style = null;
        if (!TextUtils.isEmpty(contentTitle)) {
            style = new NotificationCompat.BigTextStyle();
            style.bigText(contentTitle);
        }
        builder.setStyle(style);
        builder.setSilent(true);
        // Marked ongoing, so the user cannot swipe it away, and silent, so updates make no sound.
        builder.setOngoing(true);
        this.builder.setShowWhen(false);
        // Public visibility is applied only on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            NotificationApi21Helper.setPublicVisibility(this.builder);
        }
        return this.builder.build();
    }

    public static final class NotificationApi21Helper {

        @SuppressLint("WrongConstant")
        public static void setPublicVisibility(NotificationCompat.Builder builder) {
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        }
    }

}
