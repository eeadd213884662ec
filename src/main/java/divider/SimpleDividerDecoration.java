/*
 * Reserves dividerHeight below every RecyclerView item and paints a divider drawable under each
 * attached child except the last. The gap comes from getItemOffsets. onDraw instead sizes the
 * painted band by the drawable's intrinsic height and insets it by startInset, which defaults to
 * 5, from both padded edges.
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

public final class SimpleDividerDecoration extends RecyclerView.ItemDecoration {

    public Drawable divider;
    public int dividerHeight;
    public int startInset = 5;

    public SimpleDividerDecoration(Context context) {
        divider = ContextCompat.getDrawable(context, R.drawable.simple_divider_decoration_item);
        dividerHeight = 5;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only the bottom edge is offset, which gives 5 px under each item with the default
        // height.
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public final void onDraw(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();

        // The loop stops before the last attached child, so that child gets no divider even though
        // a gap is still reserved under it.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();
            // With the defaults, a parent 300 px wide with no padding paints the divider from x 5
            // to x 295.
            if (startInset > 0) {
                divider.setBounds(left + startInset, top, right - startInset, bottom);
            } else {
                divider.setBounds(left, top, right, bottom);
            }
            divider.draw(c);
        }
    }
}
