package span;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import theme.ThemeAware;

import com.qmuiteam.qmui.util.QMUIResHelper;

public class TintedImageSpan extends ImageSpan implements ThemeAware {

    public int tintAttr = 0;
    /**
     * Field initializers run after the super constructor, so this holds the mutated drawable
     * passed there.
     */
    public Drawable tintedDrawable = getDrawable();
    // If true, returns the size from Drawable#getBounds (otherwise returns size from super).
    public boolean useDrawableBounds = false;
    /**
     * The constructor overwrites this with 0. Only a positive value changes the width.
     */
    public float textScale = -1;
    public int measuredWidth;

    @Override
    public final void applyTheme(Resources.Theme theme) {
        // A tintAttr of 0 means no tint. Multiplying by black and adding color turns every pixel's
        // RGB into color while keeping its alpha.
        if (tintAttr != 0) {
            Drawable drawable = tintedDrawable;
            int color = QMUIResHelper.getAttrColor(theme, tintAttr);
            LightingColorFilter colorFilter = new LightingColorFilter(Color.argb(255, 0, 0, 0), color);
            if (drawable != null) {
                drawable.setColorFilter(colorFilter);
            }
        }
    }

    /**
     * mutate() keeps the color filter from reaching other drawables that share its state.
     */
    public TintedImageSpan(Drawable drawable) {
        // -100 selects the custom alignment that centers the drawable on the text line
        super(drawable.mutate(), -100);
        textScale = 0;
    }

    @Override
    public void draw(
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
        if (mVerticalAlignment == -100) {
            Drawable drawable = tintedDrawable;
            canvas.save();
            Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
            // Centres the drawable in the font's extent. For example, top -30, bottom 8 and a
            // drawable 20 high give y - 21, so it spans y - 21 to y - 1, centred on y - 11.
            int transY = (fontMetricsInt.bottom - fontMetricsInt.top
                    - (drawable.getBounds().bottom - drawable.getBounds().top)) / 2
                    + y
                    + fontMetricsInt.top;
            // save/restore keeps this translation from reaching later drawing.
            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
        }
    }

    /**
     * Computes and returns this span's measured width and stores it in
     * {@link #measuredWidth}.
     *
     * @see ImageSpan#getSize(Paint, CharSequence, int, int, Paint.FontMetricsInt)
     */
    @Override
    public int getSize(
            Paint paint,
            CharSequence text,
            int start,
            int end,
            Paint.FontMetricsInt fmi
    ) {
        // With useDrawableBounds, super is skipped, so fmi is left unchanged.
        measuredWidth = useDrawableBounds
                ? getDrawable().getBounds().right
                : super.getSize(paint, text, start, end, fmi);

        // A positive 'textScale' sets the width to that many widths of one CJK character.
        if (textScale > 0) {
            // Overrides both widths above. For example, a 40 px glyph with textScale 1.5 gives 60.
            measuredWidth = (int) (paint.measureText("\u5b50") * textScale);
        }
        return measuredWidth;
    }

}
