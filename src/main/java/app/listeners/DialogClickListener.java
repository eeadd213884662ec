/*
 * Click listener that picks its action from kind, and target must be the matching type or the cast
 * throws ClassCastException. Kind 0 passes the click to the route bar, 1 starts a walking
 * calculation, 2 closes the register screen and any other value opens a logout confirmation
 * dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.valtatec.jlridecar.amap.widget.RouteBar;
import com.valtatec.jlridecar.amap.widget.calculate.CalculateView;
import com.valtatec.jlridecar.ui.RegisterActivity;
import com.valtatec.jlridecar.ui.SettingsActivity;

import app.listener.SettingsLogoutListener;
import app.listener.SettingsNoopListener;
import app.vehicle.TravelMode;
import route.calculate.WalkCalculateView;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                RouteBar.handleClick((RouteBar) target, v);
                break;
            case 1:
                // The calculation runs on the walk view's host, with false as the second argument.
                WalkCalculateView context = (WalkCalculateView) target;
                ((CalculateView) context.host).calculate(TravelMode.WALK, false);
                break;
            case 2:
                ((RegisterActivity) target).finish();
                break;
            default:
                SettingsActivity handler = (SettingsActivity) target;
                // The positive button hands off to SettingsLogoutListener, and the negative one
                // does nothing.
                new AlertDialog.Builder(handler)
                        .setTitle("提示")
                        .setMessage("退出当前账号")
                        .setPositiveButton("确定", new SettingsLogoutListener(handler))
                        .setNegativeButton("取消", new SettingsNoopListener())
                        .show();
        }
    }
}
