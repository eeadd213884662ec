/*
 * Decides whether a back-key press was short, keeping the last back-down time in one shared
 * instance; non-back keys and down events give false.
 */
package app.bellano;

import android.os.SystemClock;
import android.view.KeyEvent;

/**
 * 判定返回键是否为短按（按下后500ms内抬起）
 */

public final class BackKeyDetector {
    public long lastDownTime;

    public static final class Holder {

        public static final BackKeyDetector instance=new BackKeyDetector();
    }
    //返回键抬起时距按下不超过500ms则返回true
    public static boolean isDoubleBack(KeyEvent event) {
        BackKeyDetector instance1 = Holder.instance;
        int keyCode = event.getKeyCode();

        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            int action = event.getAction();

            // Down stores the time; on up, a down at 1000 ms and an up at 1400 ms give 900 <= 1000
            // and true, while an up at 1600 ms gives 1100 > 1000 and false.
            if (action == KeyEvent.ACTION_DOWN)
             instance1.lastDownTime= SystemClock.elapsedRealtime();
             else if (KeyEvent.ACTION_UP == action)
                //抬起距按下不超过500ms
            {result = (SystemClock.elapsedRealtime() - 500L <= instance1.lastDownTime);}

            }
        return result;
    }

}
