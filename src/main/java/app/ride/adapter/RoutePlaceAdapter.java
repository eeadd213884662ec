package app.ride.adapter;

import android.os.Build;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.amap.widget.RouteBar;
import com.valtatec.jlridecar.amap.widget.route.PlaceEditText;
import com.valtatec.jlridecar.amap.widget.route.RouteEditor;

import app.click.PlaceItemClickListener;
import app.compat.FocusCompat;
import app.drag.PlaceDragListener;
import app.model.RouteNode;
import app.route.PlaceEditor;
import app.route.PlaceInputListener;
import app.route.RouteBarCallbacks;
import app.route.RouteEditPage;
import app.util.EnumUtil;

import java.util.ArrayList;

/**
 * Adapter for the editable start, waypoint and end rows of a route. The selected row index is kept
 * in selectedPosition, which starts at -1 when no row is selected.
 */
public final class RoutePlaceAdapter extends j5.e_2 implements p5.f_2, PlaceInputListener, androidx.lifecycle.s_2, PlaceDragListener.Callback {
    public PlaceEditor editor;
    public final androidx.lifecycle.r_2<Integer> selectedPosition;
    public final RecyclerView.g_2 addWayObserver;

    public RoutePlaceAdapter(ArrayList arrayList) {
        super(R.layout.view_route_place_item, arrayList);
        this.selectedPosition = new androidx.lifecycle.r_2<>(Integer.valueOf(-1));
        // Keeps the "add waypoint" button in step with the number of waypoints (start and end excluded)
        this.addWayObserver = new RecyclerView.g_2() {
            // Recomputes the waypoint count and the add-waypoint label. d() and f() repeat the
            // same steps, so a change to the limit or the text has to be made in all three.
            @Override
            public final void a() {
                RoutePlaceAdapter adapter = RoutePlaceAdapter.this;
                if (adapter.editor != null) {
                    // Floored at 0 so a list of fewer than two rows counts as no waypoints.
                    int placeCount = adapter.i() - 2;
                    if (placeCount < 0) {
                        placeCount = 0;
                    }
                    // The editor must be a RouteEditPage whose host is a RouteEditor, and its
                    // callbacks must be a RouteBar, or these casts throw ClassCastException.
                    RouteEditPage rootPage = (RouteEditPage) adapter.editor;
                    RouteEditor baseEditor = (RouteEditor) rootPage.host;
                    RouteBarCallbacks listener = baseEditor.callbacks;
                    if (listener != null) {
                        RouteBar routeBar = (RouteBar) listener;
                        AppCompatTextView addWayView = (AppCompatTextView) routeBar.findChildView(R.id.add_way);
                        String addWayString;
                        // At most 16 waypoints. With 13 the button stays enabled and the label is
                        // given 16 - 13 = 3. At 16 or more it is disabled with the fixed
                        // add_way_disable text.
                        if (16 > placeCount) {
                            addWayView.setEnabled(true);
                            addWayString = routeBar.getContext().getString(R.string.add_way_enable, Integer.valueOf(16 - placeCount));
                        } else {
                            addWayView.setEnabled(false);
                            addWayString = routeBar.getContext().getString(R.string.add_way_disable);
                        }
                        addWayView.setText(addWayString);
                    }
                }
            }

            // Same update as a(); the arguments are not used.
            @Override
            public final void d(int i, int i2) {
                RoutePlaceAdapter adapter2 = RoutePlaceAdapter.this;
                if (adapter2.editor != null) {
                    int placeCount = adapter2.i() - 2;
                    if (placeCount < 0) {
                        placeCount = 0;
                    }
                    RouteEditPage rootPage = (RouteEditPage) RoutePlaceAdapter.this.editor;
                    RouteEditor baseEditor = (RouteEditor) rootPage.host;
                    RouteBarCallbacks listener = baseEditor.callbacks;
                    if (listener != null) {
                        RouteBar routeBar = (RouteBar) listener;
                        AppCompatTextView addWayView = (AppCompatTextView) routeBar.findChildView(R.id.add_way);
                        String addWayString;
                        if (16 > placeCount) {
                            addWayView.setEnabled(true);
                            addWayString = routeBar.getContext().getString(R.string.add_way_enable, Integer.valueOf(16 - placeCount));
                        } else {
                            addWayView.setEnabled(false);
                            addWayString = routeBar.getContext().getString(R.string.add_way_disable);
                        }
                        addWayView.setText(addWayString);
                    }
                }
            }

            // Same update again; the argument is not used.
            @Override
            public final void f(int i) {
                RoutePlaceAdapter adapter2 = RoutePlaceAdapter.this;
                if (adapter2.editor != null) {
                    int placeCount = adapter2.i() - 2;
                    if (placeCount < 0) {
                        placeCount = 0;
                    }
                    RouteEditPage rootPage = (RouteEditPage) RoutePlaceAdapter.this.editor;
                    RouteEditor baseEditor = (RouteEditor) rootPage.host;
                    RouteBarCallbacks listener = baseEditor.callbacks;
                    if (listener != null) {
                        RouteBar routeBar = (RouteBar) listener;
                        AppCompatTextView addWayView = (AppCompatTextView) routeBar.findChildView(R.id.add_way);
                        String addWayString;
                        if (16 > placeCount) {
                            addWayView.setEnabled(true);
                            addWayString = routeBar.getContext().getString(R.string.add_way_enable, Integer.valueOf(16 - placeCount));
                        } else {
                            addWayView.setEnabled(false);
                            addWayString = routeBar.getContext().getString(R.string.add_way_disable);
                        }
                        addWayView.setText(addWayString);
                    }
                }
            }
        };
        // The delete button is a child click view, the drag handle a child long click view
        int[] childClickIds = {R.id.delete};
        for (int viewId : childClickIds) {
            t.add(viewId);
        }
        int[] childLongClickIds = {R.id.drag};
        for (int viewId : childLongClickIds) {
            u.add(viewId);
        }
        PlaceDragListener callback = new PlaceDragListener(this);
        // Construction fails with IllegalStateException when q_3 is null.
        p5.c_2 module = this.q_3;
        if (module == null) {
            throw new IllegalStateException("Please first implements DraggableModule".toString());
        }
        module.b = true;
        module.h = true;
        module.e = null;
        module.f = new p5.a_2(module);
        // Dragging uses the same R.id.drag view that is registered for long clicks above.
        module.c = R.id.drag;
        module.g = callback;
        this.o = new PlaceItemClickListener(this);
        // The list is swapped, m reset to -1 and l() called only when a different list instance is
        // passed; the same instance leaves all of this untouched.
        if (arrayList != this.e) {
            this.e = arrayList;
            p5.e_2 loadMoreModule = this.r;
            if (loadMoreModule != null && loadMoreModule.b != null) {
                loadMoreModule.j();
                loadMoreModule.d = 1;
            }
            this.m = -1;
            l();
            if (this.r != null) {
                this.r.b();
            }
        }
    }

    /**
     * Inserts a node at list index i and makes it the selected row. The selection moves to i
     * before the insert and with z = false, so m() is not called for it.
     */
    public final void insertPlace(int i, RouteNode routeNode) {
        setSelectedPosition(i, false);
        this.e.add(i, routeNode);
        // The adapter position adds 1 when I() is true, while the selection keeps the plain list
        // index.
        n(i + (I() ? 1 : 0));
        if (this.e.size() == 1) {
            l();
        }
        // Rows after the new one are rebound because their flags and hints depend on position. For
        // example, inserting at 2 and leaving 5 rows gives the range (3, 2).
        a.d(i + 1, (i() - i) - 1);
        scrollToSelected();
    }

    /**
     * The value is stored even when out of range, e.g. -1. m(i) is called only when z is true and
     * i is a valid row.
     */
    public final void setSelectedPosition(int i, boolean z) {
        this.selectedPosition.i(Integer.valueOf(i));
        if (z && isValidPosition(i)) {
            m(i);
        }
    }

    @Override
    public final p5.c_2 b(j5.e_2<?, ?> adapter) {
        return new p5.c_2(adapter);
    }

    /**
     * The flag text and background follow the place type. Delete is hidden while there are two
     * rows or fewer, so a start and an end always remain. Only the selected row takes focus and
     * asks for the soft keyboard.
     */
    @Override
    public final void x(BaseViewHolder baseViewHolder, Object obj) {
        String string;
        RouteNode routeNode = (RouteNode) obj;
        int position = D(routeNode);
        baseViewHolder.setText(R.id.flag,
                EnumUtil.ordinal(getPlaceType(routeNode)) != 0 ? EnumUtil.ordinal(getPlaceType(routeNode)) != 2 ? "途" + D(routeNode) : "终" : "起")
                .setBackgroundResource(R.id.flag,
                        EnumUtil.ordinal(getPlaceType(routeNode)) != 0 ? EnumUtil.ordinal(getPlaceType(routeNode)) != 2 ? R.drawable.ic_page_flag_way_bg : R.drawable.ic_page_flag_end_bg : R.drawable.ic_page_flag_start_bg)
                .setGone(R.id.delete, i() <= 2);
        PlaceEditText placeEditText = (PlaceEditText) baseViewHolder.getView(R.id.input);
        placeEditText.bind(position, routeNode.getName());
        int b2 = EnumUtil.ordinal(getPlaceType(routeNode));
        if (b2 != 0) {
            if (b2 != 2) {
                string = "输入途经地";
            } else {
                string = "输入目的地";
            }
        } else {
            string = "输入出发地";
        }
        placeEditText.setInputHint(string);
        placeEditText.inputListener = this;
        if (position == this.selectedPosition.d().intValue()) {
            // API 26 and up goes through FocusCompat, while older versions only have
            // setFocusable(boolean).
            if (Build.VERSION.SDK_INT >= 26) {
                FocusCompat.enableFocus(placeEditText);
            } else {
                placeEditText.setFocusable(true);
            }
            placeEditText.setFocusableInTouchMode(true);
            placeEditText.requestFocus();
            // showSoftInput needs a view attached to a window. Without a window token only the
            // focus request is made.
            if (placeEditText.getWindowToken() != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) placeEditText.getContext().getSystemService("input_method");
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(placeEditText, 0);
                }
            }
        }
    }

    // 1 = start, 2 = waypoint, 3 = end
    public final int getPlaceType(RouteNode routeNode) {
        int i;
        int lastIndex = i() - 1;
        int position = D(routeNode);
        if (position != 0 && position != lastIndex) {
            return 2;
        }
        // Position 0 is always the start, even in a one-row list where it is also the last index.
        if (position == 0) {
            i = 1;
        } else {
            i = 3;
        }
        return i;
    }

    /**
     * Undoes o() by dropping the add-way observer and the selectedPosition observer. Keep the two
     * methods paired.
     */
    @Override
    public final void s(RecyclerView recyclerView) {
        a.unregisterObserver(this.addWayObserver);
        if (this.selectedPosition.b.d > 0) {
            this.selectedPosition.h(this);
        }
        s = null;
    }

    public final boolean isValidPosition(int i) {
        return i >= 0 && i < i();
    }

    /**
     * Receives the selected position. myLocation is enabled only while it names a valid row, so -1
     * disables it.
     */
    @Override
    public final void h(Object o) {
        Integer position = (Integer) o;
        if (this.editor != null) {
            boolean isValidPosition = isValidPosition(position);
            RouteEditPage rootPage = (RouteEditPage) this.editor;
            RouteEditor baseEditor = (RouteEditor) rootPage.host;
            RouteBarCallbacks listener = baseEditor.callbacks;
            if (listener != null) {
                RouteBar routeBar = (RouteBar) listener;
                if (isValidPosition) {
                    routeBar.findChildView(R.id.myLocation).setEnabled(true);
                } else {
                    routeBar.findChildView(R.id.myLocation).setEnabled(false);
                }
            }
        }
    }

    /**
     * Does nothing while the selection is -1 or past the end.
     */
    public final void scrollToSelected() {
        int intValue = this.selectedPosition.d().intValue();
        if (isValidPosition(intValue)) {
            F().d0(intValue);
        }
    }

    /**
     * A null node, an invalid selection or a selection at or past the list size leaves the list
     * unchanged. The rebind index adds 1 when I() is true, as in insertPlace.
     */
    public final void replacePlace(RouteNode routeNode) {
        if (routeNode != null && isValidPosition(this.selectedPosition.d().intValue())) {
            int intValue = this.selectedPosition.d().intValue();
            if (intValue < this.e.size()) {
                this.e.set(intValue, routeNode);
                m(intValue + (I() ? 1 : 0));
            }
        }
    }

    @Override
    public final void o(RecyclerView recyclerView) {
        super.o(recyclerView);
        this.selectedPosition.e(this);
        a.registerObserver(this.addWayObserver);
    }

    public static final int INDEX_NONE = 0;
}
