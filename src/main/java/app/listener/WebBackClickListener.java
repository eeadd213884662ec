/*
 * Click listener, for a back control, that finishes the WebActivity it was built with; the clicked
 * view is not used.
 */
package app.listener;

import android.view.View;
import com.valtatec.jlridecar.ui.WebActivity;

public final class WebBackClickListener implements View.OnClickListener {
    public final WebActivity activity;

    public WebBackClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View _v) {
        this.activity.finish();
    }
}
