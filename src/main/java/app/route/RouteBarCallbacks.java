/*
 * Lets one object observe PageMode changes and also act as the UpdateListener.
 */
package app.route;

import androidx.lifecycle.Observer;

public interface RouteBarCallbacks extends Observer<PageMode>,
        UpdateListener {
}
