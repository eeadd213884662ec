/*
 * One listener serving three callbacks, each treating target as a different type: a permission
 * fragment for showChildFragment, a RouteBar for item clicks and a ResultHost for activity
 * results. A target of the wrong type for the callback used throws ClassCastException.
 */
package app.listeners;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.amap.widget.RouteBar;
import com.valtatec.jlridecar.amap.widget.Search.SearchPage;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.result.ResultFollowUpTask;
import app.result.ResultHost;
import permission.ui.PermissionFragment;
import permission.ui.PermissionView;

public final class FragmentShowListener implements OnItemClickListener, SearchPage.LoadMoreListener, androidx.activity.result.ActivityResultCallback {

    public final Object target;

    public FragmentShowListener(Object target) {
        this.target = target;
    }

    public final void showChildFragment() {
        PermissionView permissionFragment = (PermissionView) this.target;
        PermissionFragment fragment = (PermissionFragment) permissionFragment;
        // The requested flag is set before the transaction, so a second call adds no presenter;
        // nothing here clears the flag.
        if (!fragment.requested) {
            fragment.requested = true;
            FragmentManager fm = fragment.getChildFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // Puts a presenter built from the fragment's arguments into fragment_container. commit
            // is then called on the same transaction.
            transaction.replace(
                    R.id.fragment_container,
                    fragment.createPresenter(fragment.arguments),
                    null);
            transaction.commit();
        }
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> loader, View view, int position) {
        // The clicked row's position goes straight to RouteBar.addPoiWaypoint on the target.
        RouteBar.addPoiWaypoint((RouteBar) this.target, position);
    }

    @Override
    public final void onActivityResult(Object obj) {
        // The result value itself is ignored; the host only receives a follow-up task bound to
        // itself.
        ResultHost host = (ResultHost) this.target;
        host.handle(new ResultFollowUpTask(host));
    }
}
