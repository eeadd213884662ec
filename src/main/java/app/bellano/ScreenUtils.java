/*
 * Returns the screen height in pixels from the default display, or from the current window metrics
 * bounds on API level R and later.
 */
package app.bellano;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.WindowManager;

public final class ScreenUtils {
    //获取屏幕高度
        public static int getScreenHeight(Context context) {
        //获取WindowsManager service
        WindowManager wm  = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        // On these versions the display height read above is overwritten by the window bounds
        // height.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R){
            Rect rect = wm.getCurrentWindowMetrics().getBounds();
            rect.width();
            height = rect.height();
        }

        return height;
       }

}
