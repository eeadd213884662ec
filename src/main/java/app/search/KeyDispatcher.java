/*
 * Lets a page consume a key event; true means it was handled.
 */
package app.search;

import android.view.KeyEvent;

public interface KeyDispatcher {
    boolean dispatchKeyEvent(KeyEvent event);
}
