/*
 * Click listener that maps kind to one of seven actions, each casting target to its own type. The
 * actions toggle map location tracking, pass a click to a narrow search page, move the route
 * editor to edit mode, confirm closing the lock, close the debug screen, open registration from
 * login and open a track date picker.
 */
package app.listeners;

import android.view.View;

import com.valtatec.jlridecar.amap.widget.AMapView;
import com.valtatec.jlridecar.amap.widget.route.RouteEditor;
import com.valtatec.jlridecar.ui.DebugModeActivity;
import com.valtatec.jlridecar.ui.LoginActivity;
import com.valtatec.jlridecar.ui.RegisterActivity;
import com.valtatec.jlridecar.ui.TrackListActivity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import app.home.DismissDialogListener;
import app.home.HomeFragment;
import app.home.LockConfirmListener;
import app.bellano.ActivityNavigator;
import app.route.PageMode;
import app.route.RouteDonePage;
import app.route.RoutePointType;
import app.search.NarrowSearchPage;

public final class ViewClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public ViewClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                AMapView map = (AMapView) target;
                // Flips locationEnabled and passes the new value on. From false the first
                // compareAndSet succeeds and tracking turns on; from true it fails, the second
                // succeeds and tracking turns off.
                if (map.locationEnabled.compareAndSet(false, true)) {
                    map.setTrackingEnabled(true);
                } else if (map.locationEnabled.compareAndSet(true, false)) {
                    map.setTrackingEnabled(false);
                }
                break;
            case 1:
                NarrowSearchPage.handleClick((NarrowSearchPage) target, v);
                break;
            case 2:
                ((RouteEditor) ((RouteDonePage) target).host)
                        .setPage(PageMode.EDIT)
                        .triggerEvent(100, RoutePointType.START);
                break;
            case 3:
                HomeFragment host = (HomeFragment) target;
                // The dialog is built on the fragment's activity. Its message asks the user to
                // confirm the vehicle is not being ridden, because the lock cannot be closed
                // otherwise.
                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(host.getActivity());
                builder.setMessage("关锁请确认车辆未在骑行中,否则无法关闭");
                builder.setTitle("确定要关闭车锁吗?");
                builder.addAction("取消", new DismissDialogListener());
                // Cancel only dismisses; confirm hands the fragment to LockConfirmListener.
                builder.addAction("确定", new LockConfirmListener(host));
                builder.show();
                break;
            case 4:
                ((DebugModeActivity) target).finish();
                break;
            case 5:
                ActivityNavigator.create((LoginActivity) target, RegisterActivity.class).start();
                break;
            // Any kind outside 0-5 lands here. target must then be a TrackListActivity, which
            // opens its start date picker.
            default:
                ((TrackListActivity) target).showDatePicker(0);
        }
    }
}
