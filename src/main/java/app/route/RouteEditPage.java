/*
 * Editable route page that lists RouteNodes in a RecyclerView through RoutePlaceAdapter. refresh
 * builds the ordered list of start, non-null waypoints and end, creates the adapter on the first
 * call and updates the route bar's add-waypoint button. onMessage reacts to bus codes. 400
 * replaces the current place, 300 reverses the list, 200 inserts a blank node, and 630 replaces a
 * place and then posts 550. 550 hands start, waypoints and end to the RouteEditor host, and 100
 * selects a row by point type. The host must be a RouteEditor.
 */
package app.route;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.amap.widget.RouteBar;
import com.valtatec.jlridecar.amap.widget.route.RouteEditor;
import com.valtatec.jlridecar.widget.MaxHeightRecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.bus.MessageBus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import model.RouteNode;
import app.ride.adapter.RoutePlaceAdapter;

import app.bellano.Logger2;
import app.bellano.ViewUtils;

public final class RouteEditPage extends BasePage implements PageListener {
    public LinearLayoutManager layoutManager;
    public RoutePlaceAdapter adapter;
    /**
     * Number of non-null waypoints added in the last refresh; it sets how many of the 16 slots
     * remain.
     */
    public int waypointCount = 0;

    @Override
    public final void onMessage(MessageBus.BusMessage m) {
        switch ((m).what) {
            case 400:
                // Replaces the current place through replacePlace with a freshly built
                // RouteNode(0, null).
                this.adapter.replacePlace(new RouteNode(0, null));
                return;
            case 300: {
                RoutePlaceAdapter adapter = this.adapter;
                int size = adapter.data.size();
                List<RouteNode> result = new ArrayList<>();
                // selectedPosition must hold a value here, because it is unboxed to int.
                int selected = adapter.selectedPosition.getValue();
                if (adapter.isValidPosition(selected)) {
                    ViewUtils.hideKeyboard(adapter.getFocusedView());
                }
                // Copies the items from last to first, so [S, W, E] becomes [E, W, S].
                int pos = size - 1;
                for (int i = pos; i >= 0; i--) {
                    RouteNode item = adapter.getItem(i);
                    Logger2.info("s", "reverse: -----------> " + item.toString());
                    result.add(item);
                }
                // Mirrors the selection to size-1-selected, adding 1 when a header exists. For
                // example, size 3 with selection 0 gives 2. The new position is set before the
                // data is swapped.
                pos -= selected;
                if (pos >= 0 && pos < size) {
                    adapter.selectedPosition.setValue(adapter.hasHeaderLayout() ? 1 + pos : pos);
                }
                adapter.setNewInstance(result);
                adapter.scrollToSelected();
                return;
            }
            case 200: {
                // The payload must be a Boolean. ClickHandler sends false, which forces the path
                // that inserts before the end.
                boolean look = (Boolean) m.payload;
                RoutePlaceAdapter adapter = this.adapter;
                int selected = adapter.selectedPosition.getValue();
                int count = adapter.getItemCount();
                int lastIndex = count - 1;
                // Inserts before the last row when the payload is false, the selection is invalid
                // or the last row is selected. Otherwise it inserts right after the selection;
                // with [S, W, E] and selection 1, the new node goes to index 2.
                if (!look ||
                        !adapter.isValidPosition(selected) ||
                        selected == lastIndex) {
                    RouteNode point = RouteNode.from(null);
                    // With two or more rows, the node goes before the end: [S, E] becomes [S, new,
                    // E].
                    if (lastIndex > 0) {
                        adapter.insertPlace(lastIndex, point);
                    } else {
                        // With zero or one row, the new position is selected first and the node is
                        // appended. The insert position accounts for a header, and the first item
                        // also triggers a full refresh.
                        adapter.setSelectedPosition(adapter.getItemCount(), false);
                        adapter.data.add(point);
                        int itemCount = adapter.data.size();
                        adapter.notifyItemInserted(adapter.hasHeaderLayout() ? itemCount : itemCount - 1);
                        if (adapter.data.size() == 1) {
                            adapter.notifyDataSetChanged();
                        }
                        adapter.scrollToSelected();
                    }
                } else {
                    adapter.insertPlace(1 + selected, RouteNode.from(null));
                }
                // `count` is the size before the insert, so from two rows this rebinds positions 0
                // to 2, the old start and end rows plus the new one.
                if (count == 2) {
                    adapter.notifyItemRangeChanged(0, 1 + count);
                    return;
                }
                return;
            }
            case 630: {
                Object data = m.payload;
                this.adapter.replacePlace(data == null ? null : (RouteNode) data);
                // Posting 550 after the replacement pushes the updated list to the host.
                sendMessage(550, null);
                return;
            }
            case 550: {
                BaseQuickAdapter adapter = this.adapter;
                List<RouteNode> src;
                if (adapter.data.size() == 0) {
                    src = null;
                } else {
                    src = new ArrayList<>();

                    List<RouteNode> lveRouteNodes = adapter.data;
                    for (int i = 0; i < lveRouteNodes.size(); i++) {
                        RouteNode point2 = lveRouteNodes.get(i);
                        // Keeps nodes of type 0 and nodes that have a location; all others are
                        // skipped.
                        if (point2.type == 0 ||
                                point2.location != null) {
                            src.add(point2);
                        }
                    }
                }

                // Fewer than two usable nodes shows a toast and leaves the host's route unchanged.
                if (src == null || src.size() < 2) {
                    Toast.makeText(rootView.getContext(), "请输入起点和终点", Toast.LENGTH_SHORT).show();
                    return;
                }
                int count = src.size();
                RouteNode startPoint;
                List<RouteNode> waypoints;
                RouteNode endPoint;
                if (waysEnabled) {
                    startPoint = src.get(0);
                    // The waypoints are a subList view of the middle of `src`. Four nodes give the
                    // indices 1 and 2; two nodes give an empty list.
                    waypoints = src.subList(1, (count - 1));
                    endPoint = src.get(count - 1);
                } else {
                    startPoint = src.get(0);
                    // With waypoints disabled, the page's current waypoints are passed on and the
                    // list's middle nodes are ignored.
                    waypoints = this.waypoints;
                    endPoint = src.get(count - 1);
                }
                ((RouteEditor) host).setRoutePoints(startPoint, waypoints, endPoint);
                return;
            }
            case 100: {
                RoutePointType pointType = (RoutePointType) m.payload;
                int count = this.adapter.getItemCount();
                // A null type or an empty list selects nothing.
                if (pointType == null || count == 0) {
                    return;
                }
                if (pointType == RoutePointType.START && count > 1) {
                    this.adapter.setSelectedPosition(0, true);
                } else if (pointType == RoutePointType.WAY && count == 3) {
                    this.adapter.setSelectedPosition(1, true);
                } else if (pointType == RoutePointType.END && count > 1) {
                    this.adapter.setSelectedPosition(count - 1, true);
                }
            }
        }
    }

    @Override
    public final void refresh() {
        boolean enabled;
        // Despite its name, this list holds the whole ordered route: the start, then the non-null
        // waypoints, then the end.
        ArrayList<RouteNode> waypoints = new ArrayList<>();
        if (this.startPoint != null) {
            waypoints.add(this.startPoint);
        }
        this.waypointCount = 0;
        if (this.waysEnabled && this.waypoints != null && this.waypoints.size() > 0) {
            for (int i = 0; i < this.waypoints.size(); i++) {
                RouteNode point = this.waypoints.get(i);
                if (point != null) {
                    waypoints.add(point);
                    this.waypointCount++;
                }
            }
        }
        RouteBarCallbacks callbacks = ((RouteEditor) this.host).barCallbacks;
        int count = this.waypointCount;
        if (callbacks != null) {
            RouteBar view = (RouteBar) callbacks;
            AppCompatTextView textView = (AppCompatTextView) view.findChildView(R.id.add_way);
            String format;
            // Below 16 waypoints the button stays enabled and shows the slots left, so 3 waypoints
            // gives 13. At 16 or more it is disabled.
            if (16 > count) {
                textView.setEnabled(true);
                format = view.getContext().getString(R.string.add_way_enable, 16 - count);
            } else {
                textView.setEnabled(false);
                format = view.getContext().getString(R.string.add_way_disable);
            }
            textView.setText(format);
        }
        if (this.endPoint != null) {
            waypoints.add(this.endPoint);
        }
        BaseQuickAdapter adapter = this.adapter;
        // On the first refresh the layout manager from initViews is set on the recycler and the
        // adapter is created. Later calls only swap the data.
        if (adapter == null) {
            ((MaxHeightRecyclerView) findView(R.id.recycler)).setLayoutManager(this.layoutManager);
            this.adapter = new RoutePlaceAdapter(waypoints);
            RoutePlaceAdapter adapter2 = this.adapter;
            // PlaceTextHandler goes through this editor reference to reach the host's route bar.
            adapter2.editor = this;
            boolean selected2 = adapter2.isValidPosition(adapter2.selectedPosition.getValue());
            callbacks = ((RouteEditor) this.host).barCallbacks;
            if (callbacks != null) {
                RouteBar view2 = (RouteBar) callbacks;
                View child = view2.findChildView(R.id.myLocation);
                if (selected2) {
                    enabled = true;
                } else {
                    enabled = false;
                }
                // The my-location button is enabled only if the new adapter starts with a valid
                // selection.
                child.setEnabled(enabled);
            }
            ((MaxHeightRecyclerView) findView(R.id.recycler)).setAdapter(this.adapter);
        } else {
            adapter.setNewInstance(waypoints);
        }
        callbacks = ((RouteEditor) this.host).barCallbacks;
        if (callbacks != null) {
            RouteBar view3 = (RouteBar) callbacks;
            View child2 = view3.findChildView(R.id.add_way);
            int visibility;
            if (!this.waysEnabled) {
                // 4 is INVISIBLE and 0 is VISIBLE.
                visibility = 4;
            } else {
                visibility = 0;
            }
            child2.setVisibility(visibility);
        }
    }

    @Override
    public final void initViews() {
        rootView.getContext();
        // layoutManager has no field initializer, so this value set during the base constructor
        // survives.
        this.layoutManager = new LinearLayoutManager(rootView.getContext());
    }

    @Override
    public final int getLayoutId() {
        return R.layout.route_page_edit;
    }

    public RouteEditPage(Context context, PageHost o) {
        super(context, o);
    }
}
