/*
 * Reserves a fixed gap under every RecyclerView item and paints a divider drawable into it.
 * getItemOffsets pushes the bottom of each child's space down by dividerHeight. onDraw, which
 * paints beneath the item views, stretches the drawable across the parent's padded width inside
 * each gap. Both methods read the same dividerHeight field, so the reserved space and the painted
 * band have the same height.
 */
package divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valtatec.jlridecar.R;

import androidx.core.content.ContextCompat;

public final class CustomDividerDecoration extends RecyclerView.ItemDecoration {

    public Drawable divider;
    public int dividerHeight;

    public CustomDividerDecoration(Context context, Drawable divider) {
        // A null drawable falls back to the simple_divider_decoration_item resource, so callers
        // can pass null to get the default look.
        if (divider == null) {
            this.divider = ContextCompat.getDrawable(context, R.drawable.simple_divider_decoration_item);
        } else {
            this.divider = divider;
        }
        // Fixed at 2 px; changing this field after construction changes both the gap and the
        // painted height.
        dividerHeight = 2;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // This overwrites whatever the superclass set, so only the bottom edge is offset: each
        // item is followed by a 2 px gap, with nothing added above, left or right.
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public final void onDraw(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();

        // Every attached child gets a divider, the last one included, which matches the gap
        // reserved under every item.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Drawn 2 px high at the child's bottom edge plus bottom margin, in the gap reserved
            // below it by getItemOffsets.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + dividerHeight;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
