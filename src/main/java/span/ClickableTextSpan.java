package span;

import android.content.res.Resources;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.ViewCompat;

import theme.ThemeAware;
import touch.Pressable;

/**
 * A ClickableSpan that keeps its pressed state, draws no color or underline
 * and hands clicks to {@link #onClicked()}.
 */
public abstract class ClickableTextSpan extends ClickableSpan implements Pressable, ThemeAware {
    public boolean pressed;

    @Override
    public final void onClick(View widget) {
        // onClicked runs only while the widget is attached to a window.
        if (ViewCompat.isAttachedToWindow(widget)) {
            onClicked();
        }
    }

    @Override
    public final void updateDrawState(TextPaint paramTextPaint) {
        // Color 0 is fully transparent, so neither text color nor background is painted.
        paramTextPaint.setColor(0);
        paramTextPaint.bgColor = 0;
        paramTextPaint.setUnderlineText(false);
    }

    @Override
    public final void setPressed(boolean pressed) {
        // The state is only stored, and nothing here triggers a redraw.
        this.pressed = pressed;
    }

    @Override
    public final void applyTheme(Resources.Theme theme) {
    }

    public abstract void onClicked();
}
