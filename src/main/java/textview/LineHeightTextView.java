/*
 * A text view that takes its line height from its text appearance when
 * textAppearanceLineHeightEnabled resolves true, which is the default. During construction it
 * first looks for a line height set on the view itself. Only when none is found does it read the
 * view's textAppearance style and pass it to applyLineHeight. setTextAppearance goes through the
 * same applyLineHeight path, so a later change of appearance also updates the line height.
 */
package textview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;
import com.valtatec.jlridecar.R;

public final class LineHeightTextView extends AppCompatTextView {
    public LineHeightTextView(Context context, AttributeSet attributeSet) {
        // super receives the context wrapped by MaterialThemeOverlay.wrap, so later lookups use getContext() and
        // not the raw context.
        super(MaterialThemeOverlay.wrap(context, attributeSet, android.R.attr.textViewStyle, 0), attributeSet, android.R.attr.textViewStyle);
        int hasLineHeight;
        Context viewContext = getContext();
        if (MaterialAttributes.resolveBoolean(viewContext, R.attr.textAppearanceLineHeightEnabled, true)) {
            Resources.Theme theme = viewContext.getTheme();
            TypedArray obtainStyledAttributes = theme.obtainStyledAttributes(attributeSet, R.styleable.MaterialTextView, android.R.attr.textViewStyle, 0);
            int[] attributeIndices = {R.styleable.MaterialTextView_android_lineHeight, R.styleable.MaterialTextView_lineHeight};
            int lineHeight = -1;
            // Stops at the first non-negative size, checking android:lineHeight before the app
            // lineHeight. -1 means neither is set, while 0 counts as found.
            for (int index = 0; index < 2 && lineHeight < 0; index++) {
                lineHeight = MaterialResources.getDimensionPixelSize(viewContext, obtainStyledAttributes, attributeIndices[index], -1);
            }
            // Recycled before the second read, so a fresh TypedArray is obtained below instead of
            // this one being reused.
            obtainStyledAttributes.recycle();
            if (lineHeight != -1) {
                hasLineHeight = 1;
            } else {
                hasLineHeight = 0;
            }
            // Only take the line height from the text appearance when the view sets none itself.
            if (hasLineHeight == 0) {
                TypedArray obtainStyledAttributes2 = theme.obtainStyledAttributes(attributeSet, R.styleable.MaterialTextView, android.R.attr.textViewStyle, 0);
                int resourceId = obtainStyledAttributes2.getResourceId(R.styleable.MaterialTextView_android_textAppearance, -1);
                obtainStyledAttributes2.recycle();
                if (resourceId != -1) {
                    // The style is resolved with the theme of the wrapped context.
                    applyLineHeight(resourceId, theme);
                }
            }
        }
    }

    /**
     * Reads line height from the given appearance style through R.styleable.MaterialTextAppearance,
     * using the same 1-then-2 order. If no value is non-negative, the current line height is kept.
     */
    public final void applyLineHeight(int i, Resources.Theme theme) {
        TypedArray obtainStyledAttributes = theme.obtainStyledAttributes(i, R.styleable.MaterialTextAppearance);
        Context context = getContext();
        int[] iArr = {R.styleable.MaterialTextAppearance_android_lineHeight, R.styleable.MaterialTextAppearance_lineHeight};
        int lineHeight = -1;
        for (int index = 0; index < 2 && lineHeight < 0; index++) {
            lineHeight = MaterialResources.getDimensionPixelSize(context, obtainStyledAttributes, iArr[index], -1);
        }
        obtainStyledAttributes.recycle();
        if (lineHeight >= 0) {
            setLineHeight(lineHeight);
        }
    }

    @Override // androidx.appcompat.widget.AppCompatTextView, android.widget.TextView
    public final void setTextAppearance(Context context, int i) {
        // Runs after super, so applyLineHeight has the last word on line height. The flag is
        // resolved against the passed context, not the view's own.
        super.setTextAppearance(context, i);
        if (MaterialAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            applyLineHeight(i, context.getTheme());
        }
    }
}
