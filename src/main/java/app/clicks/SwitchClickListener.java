package app.clicks;

import android.view.View;

import com.valtatec.jlridecar.amap.widget.route.RouteEditor;

import app.route.RouteDonePage;

/**
 * kind picks the action and target must be the type that kind expects. Kind 1: the swap button
 * of the route summary page; the start and the end change places.
 */
public final class SwitchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SwitchClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 1 -> ((RouteEditor) ((RouteDonePage) target).host).switchWhenMultiPoints();
            default -> throw new IllegalArgumentException("SwitchClickListener kind " + kind);
        }
    }
}
