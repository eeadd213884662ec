/*
 * RecyclerView whose height can be capped by a maxHeight layout attribute read at construction.
 * When that cap is positive, onMeasure swaps in an AT_MOST spec of that size.
 */
package com.valtatec.jlridecar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.valtatec.jlridecar.R;

public class MaxHeightRecyclerView extends RecyclerView {
    public int maxHeight;

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.recyclerViewStyle);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
            // getLayoutDimension can also return the negative match_parent or wrap_content
            // constants. Those values and the -1 default leave the height uncapped.
            maxHeight = a.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxHeight,-1);
            a.recycle();
        }
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        int resolvedHeightSpec = heightSpec;

        if (maxHeight > 0) {
            // The parent's height spec is replaced entirely, so only maxHeight bounds the height.
            resolvedHeightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }

        super.onMeasure(widthSpec, resolvedHeightSpec);
    }
}
