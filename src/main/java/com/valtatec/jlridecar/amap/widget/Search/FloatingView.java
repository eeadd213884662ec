/*
 * Inflates view_floating into itself and exposes its image and container. A click listener set on
 * this view is attached to the inner floating container instead of the outer frame.
 */
package com.valtatec.jlridecar.amap.widget.Search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.valtatec.jlridecar.R;

public class FloatingView extends FrameLayout {

    public FrameLayout floatingContainer;
    public AppCompatImageView floatImage;

    public View rootView;

    public FloatingView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        rootView = View.inflate(context, R.layout.view_floating, this);

        floatingContainer = rootView.findViewById(R.id.floating);

        floatImage = rootView.findViewById(R.id.floatImage);
    }

    public void setImageResource(int resource) {
        floatImage.setImageResource(resource);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Overridden so clicks only register on the inner container, not on this frame.
        floatingContainer.setOnClickListener(l);
    }
}
