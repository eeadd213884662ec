package com.valtatec.jlridecar.amap.widget.route;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import app.ride.adapter.RoutePlaceAdapter;
import app.route.PlaceInputListener;
import app.route.PlaceTextHandler;

/**
 * The input of one row of the route list. Typing searches places for the row once the text has
 * rested for SEARCH_DELAY ms (message 511 to PlaceTextHandler); focusing the input selects its row.
 * Text set by bind() starts no search.
 */
public class PlaceEditText extends AppCompatEditText implements TextWatcher {
    public static final int DEFAULT_MODE = 0;
    public static final long SEARCH_DELAY = 500L;

    public final Handler handler;
    /** The row of the list this input shows. */
    public int index;
    public PlaceInputListener inputListener;
    private boolean binding;

    public PlaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler(Looper.getMainLooper(), new PlaceTextHandler(this));
        addTextChangedListener(this);
    }

    /** Shows the place of row position; a pending search of the previous text is dropped. */
    public final void bind(int position, String name) {
        index = position;
        handler.removeMessages(511);
        binding = true;
        setText(name);
        binding = false;
        Editable text = getText();
        setSelection(text == null ? 0 : text.length());
    }

    public final void setInputHint(String hint) {
        setHint(hint);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused && inputListener != null) {
            RoutePlaceAdapter adapter = (RoutePlaceAdapter) inputListener;
            Integer selected = adapter.selectedPosition.getValue();
            if (selected == null || selected != index) {
                adapter.setSelectedPosition(index, false);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (binding) {
            return;
        }
        handler.removeMessages(511);
        handler.sendMessageDelayed(handler.obtainMessage(511, s == null ? null : s.toString()), SEARCH_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeMessages(511);
        super.onDetachedFromWindow();
    }
}
