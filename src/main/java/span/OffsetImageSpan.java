/*
 * Image span that pads a tinted image horizontally and can shift it vertically. getSize widens the
 * measured width by startOffset plus endOffset. draw moves the image right by startOffset and down
 * by verticalOffset, leaving the end padding as empty space.
 */
package span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

/**
 * An ImageSpan that supports padding before and after the image.
 */
public final class OffsetImageSpan extends TintedImageSpan {

    public int startOffset;
    public int endOffset;
    public int verticalOffset;

    public OffsetImageSpan(Drawable drawable, int startOffset, int endOffset) {
        super(drawable);
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        verticalOffset = 0;
    }

    @Override
    public final void draw(
            Canvas canvas,
            CharSequence text,
            int start,
            int end,
            float x,
            int top,
            int y,
            int bottom,
            Paint paint
    ) {
        // save and restore confine the vertical translate to this span, so whatever is drawn on
        // the canvas afterwards is not shifted.
        canvas.save();
        canvas.translate(0, verticalOffset);
        super.draw(canvas, text, start, end, x + startOffset, top, y, bottom, paint);
        canvas.restore();
    }

    @Override
    public final int getSize(
            Paint paint,
            CharSequence text,
            int start,
            int end,
            Paint.FontMetricsInt fmi
    ) {
        if ((startOffset == 0) && (endOffset == 0)) {
            return super.getSize(paint, text, start, end, fmi);
        }

        // The superclass call still runs so it can fill fmi, but its width is discarded. Example:
        // a 24 px drawable with offsets 4 and 6 measures 34.
        super.getSize(paint, text, start, end, fmi);
        return getDrawable().getIntrinsicWidth() + startOffset + endOffset;
    }
}
