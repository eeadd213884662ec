package app.route;

import androidx.lifecycle.s_2;

/**
 * RouteEditPage casts this type to RouteBar, so other implementations would fail there.
 */
public interface RouteBarCallbacks extends s_2<PageMode>,
        UpdateListener {
}
