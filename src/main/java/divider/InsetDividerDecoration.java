/*
 * Separates RecyclerView items with horizontal gaps and paints a divider drawable below each
 * attached child except the last. getItemOffsets gives each item dividerWidth of space on its
 * right, and gives the item at layout position 0 the same space on its left too, so a row begins
 * and ends with a gap. onDraw does not read dividerWidth. It sizes each divider by the drawable's
 * intrinsic height and can narrow it by startInset on both sides.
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

public final class InsetDividerDecoration extends RecyclerView.ItemDecoration {

    public Drawable divider;
    public int dividerWidth;
    public int startInset = 0;

    public InsetDividerDecoration(Context context) {
        divider = ContextCompat.getDrawable(context, R.drawable.simple_divider_decoration_item);
        dividerWidth = 25;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // The value stays -1 when no view holder is found, which takes the else branch like any
        // item that is not first.
        int layoutPosition = -1;
        RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
        if (viewHolder != null) {
            layoutPosition = viewHolder.getLayoutPosition();
        }
        // Example with dividerWidth 25: position 0 gets 25 px on the left and 25 px on the right,
        // while positions 1, 2 and so on get 25 px only on the right.
        if (layoutPosition == 0) {
            outRect.set(dividerWidth, 0, dividerWidth, 0);
        } else {
            outRect.set(0, 0, dividerWidth, 0);
        }
    }

    @Override
    public final void onDraw(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();

        // The loop stops one short, so the last attached child gets no divider; with zero or one
        // child nothing is drawn.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();
            // startInset is 0 unless a caller sets it, so the full padded width is used by
            // default; with 16 the divider runs from left + 16 to right - 16.
            if (startInset > 0) {
                divider.setBounds(left + startInset, top, right - startInset, bottom);
            } else {
                divider.setBounds(left, top, right, bottom);
            }
            divider.draw(c);
        }
    }
}
