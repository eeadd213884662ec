/*
 * Builds and updates the layered background of a MaterialButton. createBackground puts a surface
 * drawable under a background drawable and insets the pair by the four inset fields. It wraps them
 * in a RippleDrawable with a mask, stores it in rippleMode and sets it on the button.
 * getShapeDrawable and getRippleShape walk back into that stack, so setShapeAppearance and
 * updateTint change no drawable until createBackground has run. The public fields are the shared
 * state each rebuild reads, so set them before calling createBackground, updateInsets or
 * updateTint.
 */
package button;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.valtatec.jlridecar.R;

import e9.f_2;
import e9.i_2;
import e9.m_2;

import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

import y7.o8_2;

public final class MaterialButtonHelper {
    public PorterDuff.Mode backgroundTintMode;
    public final MaterialButton button;
    public int cornerRadius;
    public f_2 maskDrawable;
    public RippleDrawable rippleMode;
    public i_2 shapeAppearanceResId;
    public ColorStateList strokeColorStateList;
    public int strokeWidth;
    public ColorStateList textColor;
    public ColorStateList rippleColor;
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    public int insetBottom;
    public int cornerSize;
    public boolean checkable;
    public boolean shouldDrawSurfaceColorStroke = false;
    public boolean backgroundOverwritten = false;
    public boolean isToggleCheckedStateOnClick = false;
    public boolean checkedState = true;

    // Layer 0 of the inset layer holds the surface-colored stroke drawable, layer 1 the background.
    public final f_2 getShapeDrawable(boolean surface) {
        // Returns null until createBackground has assigned rippleMode. Layer 0 of the ripple is
        // the InsetDrawable, so the casts go ripple, inset, two-layer stack, then index 0 when
        // surface is true and 1 when false.
        LayerDrawable layerDrawable = this.rippleMode;
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 0) {
            return (f_2) ((LayerDrawable) ((InsetDrawable) this.rippleMode.getDrawable(0)).getDrawable()).getDrawable(!surface ? 1 : 0);
        }
        return null;
    }

    public final m_2 getRippleShape() {
        LayerDrawable layerDrawable = this.rippleMode;
        // Null when the ripple has one layer or none. A ripple built by createBackground holds the
        // inset content and the mask, so index 1 is taken there; a third layer, if present, is
        // preferred.
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 1) {
            return (m_2) (this.rippleMode.getNumberOfLayers() > 2 ? this.rippleMode.getDrawable(2) : this.rippleMode.getDrawable(1));
        }
        return null;
    }

    /**
     * Only stores the button and the model; no drawable exists until createBackground or
     * updateInsets builds one.
     */
    public MaterialButtonHelper(MaterialButton materialButton, i_2 shapeAppearanceModel) {
        this.button = materialButton;
        this.shapeAppearanceResId = shapeAppearanceModel;
    }

    public final void setShapeAppearance(i_2 shapeAppearanceModel) {
        // The stored model is also what the next createBackground uses, so the shape survives
        // later rebuilds even when no drawable exists yet.
        this.shapeAppearanceResId = shapeAppearanceModel;
        if (getShapeDrawable(false) != null) {
            getShapeDrawable(false).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (getShapeDrawable(true) != null) {
            getShapeDrawable(true).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (getRippleShape() != null) {
            getRippleShape().setShapeAppearanceModel(shapeAppearanceModel);
        }
    }

    public final void updateTint() {
        f_2 orCreateMaterialButtonDrawable = getShapeDrawable(false);
        f_2 orCreateMaterialButtonDrawable2 = getShapeDrawable(true);
        if (orCreateMaterialButtonDrawable != null) {
            float f = this.cornerRadius;
            ColorStateList colorStateList = this.strokeColorStateList;
            // Copies cornerRadius into the state's k field. The stroke colour list is swapped only
            // when it is a different object, so onStateChange re-resolves colours only on a real
            // change.
            f_2.b_2 state = orCreateMaterialButtonDrawable.a;
            state.k = f;
            orCreateMaterialButtonDrawable.invalidateSelf();
            if (state.d != colorStateList) {
                state.d = colorStateList;
                orCreateMaterialButtonDrawable.onStateChange(orCreateMaterialButtonDrawable.getState());
            }
            if (orCreateMaterialButtonDrawable2 != null) {
                float f2 = this.cornerRadius;
                // The theme's colorSurface is used only when shouldDrawSurfaceColorStroke is set;
                // otherwise 0, which ColorStateList.valueOf turns into fully transparent.
                int q = this.shouldDrawSurfaceColorStroke ? o8_2.q(this.button, R.attr.colorSurface) : 0;
                f_2.b_2 surfaceState = orCreateMaterialButtonDrawable2.a;
                surfaceState.k = f2;
                orCreateMaterialButtonDrawable2.invalidateSelf();
                ColorStateList valueOf = ColorStateList.valueOf(q);
                if (surfaceState.d != valueOf) {
                    surfaceState.d = valueOf;
                    orCreateMaterialButtonDrawable2.onStateChange(orCreateMaterialButtonDrawable2.getState());
                }
            }
        }
    }

    public final void updateInsets(int newInsetTop, int newInsetBottom) {
        MaterialButton materialButton = this.button;
        int paddingStart = ViewCompat.getPaddingStart(materialButton);
        int paddingTop = this.button.getPaddingTop();
        int paddingEnd = ViewCompat.getPaddingEnd(this.button);
        int paddingBottom = this.button.getPaddingBottom();
        // The old insets are kept so the padding can move by the difference. Example: insetTop
        // from 6 to 10 with padding top 16 gives 16 + 10 - 6 = 20.
        int oldInsetTop = this.insetTop;
        int oldInsetBottom = this.insetBottom;
        this.insetBottom = newInsetBottom;
        this.insetTop = newInsetTop;
        // With backgroundOverwritten set, the new insets are stored but reach no drawable until
        // the next createBackground; the padding still shifts.
        if (!this.backgroundOverwritten) {
            createBackground();
        }
        ViewCompat.setPaddingRelative(this.button, paddingStart, paddingTop + newInsetTop - oldInsetTop, paddingEnd, paddingBottom + newInsetBottom - oldInsetBottom);
    }

    public final void createBackground() {
        MaterialButton materialButton = this.button;
        // Each call builds a whole new stack and replaces rippleMode, so drawable settings not
        // rebuilt from these fields are lost.
        f_2 backgroundDrawable = new f_2(this.shapeAppearanceResId);
        backgroundDrawable.i(this.button.getContext());
        a1.a_2.b_2.h(backgroundDrawable, this.textColor);
        PorterDuff.Mode mode = this.backgroundTintMode;
        // The tint mode call is skipped when backgroundTintMode is null.
        if (mode != null) {
            a1.a_2.b_2.i(backgroundDrawable, mode);
        }
        float f = this.cornerRadius;
        ColorStateList colorStateList = this.strokeColorStateList;
        backgroundDrawable.a.k = f;
        backgroundDrawable.invalidateSelf();
        f_2.b_2 state = backgroundDrawable.a;
        if (state.d != colorStateList) {
            state.d = colorStateList;
            backgroundDrawable.onStateChange(backgroundDrawable.getState());
        }
        f_2 surfaceDrawable = new f_2(this.shapeAppearanceResId);
        surfaceDrawable.setTint(0);
        float f2 = this.cornerRadius;
        int q = this.shouldDrawSurfaceColorStroke ? o8_2.q(this.button, R.attr.colorSurface) : 0;
        surfaceDrawable.a.k = f2;
        surfaceDrawable.invalidateSelf();
        ColorStateList valueOf = ColorStateList.valueOf(q);
        f_2.b_2 surfaceState = surfaceDrawable.a;
        if (surfaceState.d != valueOf) {
            surfaceState.d = valueOf;
            surfaceDrawable.onStateChange(surfaceDrawable.getState());
        }
        f_2 mask = new f_2(this.shapeAppearanceResId);
        this.maskDrawable = mask;
        a1.a_2.b_2.g(mask, -1);
        ColorStateList rippleColors = b9.a_2.b(this.rippleColor);
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{surfaceDrawable, backgroundDrawable});
        // Only the content is inset; the mask is a separate ripple layer outside the
        // InsetDrawable.
        InsetDrawable insetDrawable = new InsetDrawable(layerDrawable, this.insetLeft, this.insetTop, this.insetRight, this.insetBottom);
        this.rippleMode = new RippleDrawable(rippleColors, insetDrawable, this.maskDrawable);
        materialButton.setInternalBackground(this.rippleMode);
        // Works because rippleMode was just assigned. The background layer then receives
        // strokeWidth and the button's current drawable state, so it matches a pressed or checked
        // button at once.
        f_2 shapeDrawable = getShapeDrawable(false);
        if (shapeDrawable != null) {
            shapeDrawable.j(this.strokeWidth);
            shapeDrawable.setState(this.button.getDrawableState());
        }
    }
}
