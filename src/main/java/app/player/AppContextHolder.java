/*
 * Static slot for an Android Context; it stays null until some code assigns it.
 */
package app.player;

import android.content.Context;

public final class AppContextHolder {
    public static Context appContext;
}
