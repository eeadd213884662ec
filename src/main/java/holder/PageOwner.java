package holder;

import android.view.KeyEvent;

import com.valtatec.jlridecar.amap.widget.Search.ExpandSearchPanel;
import com.valtatec.jlridecar.amap.widget.Search.FloatingView;

import app.search.NarrowPageView;

/**
 * Holds the two pages of a SearchEngine: the collapsed page (with the floating card) and the
 * expanded panel. Each page registers itself here when it is built.
 */
public final class PageOwner {
    public NarrowPageView page;
    public ExpandSearchPanel expandPanel;

    public FloatingView getFloatingView() {
        return page.getFloatingView();
    }

    /** Key events go to the expanded panel first, then to the collapsed page. */
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (expandPanel != null && expandPanel.dispatchKeyEvent(event)) {
            return true;
        }
        return page != null && page.dispatchKeyEvent(event);
    }
}
