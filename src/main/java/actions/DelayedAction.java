package actions;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valtatec.jlridecar.amap.widget.Search.SearchPage;

import app.route.ThrottledDispatcher;
import permission.ui.BaseToolActivity;

/**
 * A value consumer run once an emission arrives; kind picks the action, and target must be the
 * type that kind expects, or the cast throws ClassCastException.
 */
public final class DelayedAction implements app.func.ValueConsumer, androidx.lifecycle.Observer<Object>, OnItemClickListener {

    public final int kind;
    public final Object target;

    public DelayedAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 5:
                // The vehicle refused to lock because it is being ridden.
                ((BaseToolActivity) target).showInfoTip("车辆骑行中,无法关锁");
                break;
            default:
                break;
        }
    }

    /** Kind 3: the route's waypoints changed; the route is planned again once they settle. */
    @Override
    public final void onChanged(Object value) {
        if (kind == 3) {
            ((ThrottledDispatcher) target).scheduleUpdate();
        }
    }

    /** Kind 2: a row of the POI result page was clicked; the page's own listener gets it. */
    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (kind == 2) {
            SearchPage page = (SearchPage) target;
            if (page.itemClickListener != null) {
                page.itemClickListener.onItemClick(adapter, view, position);
            }
        }
    }
}
