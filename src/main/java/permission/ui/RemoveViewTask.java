/*
 * Runnable that takes a view out of its WindowManager when run; it is used to clear the timed
 * floating notice.
 */
package permission.ui;

import android.view.View;
import android.view.WindowManager;

public final class RemoveViewTask implements Runnable {

    public final WindowManager windowManager;

    public final View view;


    public RemoveViewTask(WindowManager windowManager, View view) {
        this.windowManager = windowManager;
        this.view = view;
    }

    @Override
    public final void run() {
        // removeViewImmediate detaches the view synchronously, and the view must have been added
        // to this same manager.
        if (windowManager != null) {
            windowManager.removeViewImmediate(view);
        }
    }
}
