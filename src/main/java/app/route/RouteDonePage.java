/*
 * Read-only summary page of a route. initViews attaches click listeners to the switch button, the
 * add-waypoint button and the start, waypoint and end labels. refresh writes the names into those
 * labels, joining the waypoints into one line and shrinking the text when that line is shown.
 * Labels with empty names get a prompt text chosen by view id.
 */
package app.route;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.valtatec.jlridecar.R;

import model.RouteNode;

public final class RouteDonePage extends BasePage {

    /**
     * An empty name shows a prompt chosen by view id in translucent black (alpha 0xAA); any other
     * view id gets the waypoint prompt. A non-empty name is shown in solid black.
     */
    public static void bindPlaceholder(AppCompatTextView view, String node) {
        if (TextUtils.isEmpty(node)) {
            view.setTextColor(0xAA000000);
            if (view.getId() == R.id.label_start) {
                node = "请输入起点";
            } else if (view.getId() == R.id.label_end) {
                node = "请输入终点";
            } else {
                node = "请输入途经点";
            }
        } else {
            view.setTextColor(Color.BLACK);
        }
        view.setText(node);
    }

    @Override
    public final void initViews() {
        findView(R.id.switchover)
                .setOnClickListener(new app.clicks.SwitchClickListener(1, this));
        findView(R.id.add_way)
                .setOnClickListener(new ClickHandler(0, this));
        ((AppCompatTextView) findView(R.id.label_start))
                .setOnClickListener(new app.listeners.ViewClickListener(2, this));
        ((AppCompatTextView) findView(R.id.label_ways))
                .setOnClickListener(new hint.HintClickListener(3, this));
        ((AppCompatTextView) findView(R.id.label_end))
                .setOnClickListener(new playback.ui.BackClickListener(4, this));
    }

    @Override
    public final void refresh() {
        String ways = "";
        if (this.waysEnabled &&
                this.waypoints != null && this.waypoints.size() != 0) {
            int count = this.waypoints.size();
            if (count > 1) {
                // The count prefix appears only for two or more waypoints. For A and B the text is
                // "经2地：A、B"; a single waypoint A gives just "A".
                ways = "经" + count + "地：";
            }
            StringBuilder wayBuilder = new StringBuilder(ways);
            for (int i = 0; i < count; i++) {
                RouteNode lveMapPoint = this.waypoints.get(i);
                wayBuilder.append(lveMapPoint.getDisplayName());
                wayBuilder.append("、");
            }
            // Removes the trailing "、" left by the loop.
            ways = wayBuilder.deleteCharAt(wayBuilder.length() - 1).toString();
        }
        boolean singlePoint = false;
        // True when the joined text is empty, which includes a single waypoint whose display name
        // is empty.
        if (TextUtils.isEmpty(ways)) {
            singlePoint = true;
        }
        // Start and end labels use 18sp when the waypoint row is hidden and 16sp when it is shown.
        float size = singlePoint ? 18f : 16f;
        ((AppCompatTextView) (findView(R.id.label_start))).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        // startPoint and endPoint must be set before refresh, because their display names are read
        // without a null check.
        bindPlaceholder((AppCompatTextView) findView(R.id.label_start), this.startPoint.getDisplayName());
        // 8 is GONE and 0 is VISIBLE.
        findView(R.id.way_group).setVisibility(singlePoint ? 8 : 0);
        if (!singlePoint) {
            ((AppCompatTextView) (findView(R.id.label_ways))).setText(ways);
        }
        ((AppCompatTextView) (findView(R.id.label_end))).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        bindPlaceholder((AppCompatTextView) findView(R.id.label_end), this.endPoint.getDisplayName());
        // INVISIBLE keeps the button's space in the layout when waypoints are disabled.
        findView(R.id.add_way).setVisibility(this.waysEnabled ? View.VISIBLE : View.INVISIBLE);
    }

    public RouteDonePage(Context context, PageHost o) {
        super(context, o);
        rootView.addOnAttachStateChangeListener(this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.route_page_done;
    }
}
