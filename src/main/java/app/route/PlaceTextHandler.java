/*
 * Forwards search text typed into a PlaceEditText to the route bar. On message 511, the string in
 * msg.obj and the type of the RouteNode at the field's index in the adapter go to
 * RouteBar.onSearch. The path casts the input listener to RoutePlaceAdapter, its editor to
 * RouteEditPage, that page's host to RouteEditor and the bar callbacks to RouteBar, so each must
 * hold that type.
 */
package app.route;

import android.os.Handler;
import android.os.Message;

import com.valtatec.jlridecar.amap.widget.RouteBar;
import com.valtatec.jlridecar.amap.widget.route.PlaceEditText;
import com.valtatec.jlridecar.amap.widget.route.RouteEditor;

import model.RouteNode;
import app.ride.adapter.RoutePlaceAdapter;

public final class PlaceTextHandler implements Handler.Callback {
    public final PlaceEditText editText;

    @Override
    public final boolean handleMessage(Message msg) {
        PlaceEditText v = this.editText;
        int mode = PlaceEditText.DEFAULT_MODE;
        boolean handled = false;
        if (msg.what == 511) {
            PlaceInputListener listener = v.inputListener;
            if (listener != null) {
                Object data = msg.obj;
                String s = data == null ? null : (String) data;
                int index = v.index;

                RoutePlaceAdapter adapter = (RoutePlaceAdapter) listener;
                PageListener editor = adapter.editor;
                if (editor != null) {
                    // The field's index is used directly as the adapter item position to find
                    // whether this row is a start, waypoint or end node.
                    int pointType = ((RouteNode) adapter.getItem(index)).type;
                    RouteBarCallbacks callbacks = ((RouteEditor) ((RouteEditPage) editor).host).barCallbacks;
                    if (callbacks != null) {
                        ((RouteBar) callbacks).onSearch(pointType, s);
                    }
                }
            }
        }
        // Returns false even after handling 511, so the Handler also runs its own handleMessage.
        return handled;
    }

    public PlaceTextHandler(PlaceEditText v) {
        editText = v;
    }
}
