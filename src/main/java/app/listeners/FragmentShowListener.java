package app.listeners;

import android.view.View;

import androidx.fragment.app.z_2;

import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.amap.widget.RouteBar;
import com.valtatec.jlridecar.amap.widget.Search.SearchPage;

import app.adapter.LoadingController;
import app.clicks.ItemClickListener;
import app.result.ResultFollowUpTask;
import app.result.ResultHost;
import permission.ui.PermissionFragment;
import permission.ui.PermissionFragmentBase;

/**
 * target is used as a PermissionFragment, a RouteBar or a ResultHost, depending on which callback
 * fires.
 */
public final class FragmentShowListener implements ItemClickListener, SearchPage.LoadMoreListener, androidx.activity.result.b_2 {

    public final Object target;

    public FragmentShowListener(Object target) {
        this.target = target;
    }

    public final void showChildFragment() {
        PermissionFragmentBase permissionFragment = (PermissionFragmentBase) this.target;
        PermissionFragment fragment = (PermissionFragment) permissionFragment;
        // requested ensures the child fragment is added at most once per fragment, even if this is
        // called again.
        if (!fragment.requested) {
            fragment.requested = true;
            z_2 fm = fragment.getChildFragmentManager();
            androidx.fragment.app.b_2 transaction = new androidx.fragment.app.b_2(fm);
            // Puts a presenter built from the fragment's arguments into fragment_container. d is
            // then called on the same transaction.
            transaction.g(
                    R.id.fragment_container,
                    fragment.createPresenter(fragment.arguments),
                    null,
                    2);
            transaction.d();
        }
    }

    @Override
    public final void onItemClick(LoadingController loader, View view, int position) {
        // position is passed on unchanged.
        RouteBar.addPoiWaypoint((RouteBar) this.target, position);
    }

    @Override
    public final void c(Object obj) {
        ResultHost host = (ResultHost) this.target;
        // Hands the host a ResultFollowUpTask, unlike MultiCallbackHandler, which passes a
        // ResultTask.
        host.handle(new ResultFollowUpTask(host));
    }
}
