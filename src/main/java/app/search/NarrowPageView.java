/*
 * A key-handling page that also exposes its floating card view.
 */
package app.search;

import com.valtatec.jlridecar.amap.widget.Search.FloatingView;

public interface NarrowPageView extends KeyDispatcher {

    FloatingView getFloatingView();
}
