/*
 * Tab indicator animator that fades out at the start tab for the first half of the move and fades
 * back in at the end tab for the second half, without sliding.
 */
package app.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.a_2;

import com.google.android.material.animation.AnimationUtils;

public final class FadeIndicatorInterpolator extends a_2 {

    @Override
    public void b(TabLayout host, View startView, View endView, float fraction, Drawable indicator) {
        RectF bounds = a_2.a(host, fraction < 0.5F ? startView : endView);
        float alpha;
        if (fraction < 0.5F) {
            // 1 ~ 0
            alpha = (float) AnimationUtils.lerp(1, 0, 0, 0.5f, fraction);
        } else {
            // 0 ~ 1
            alpha = (float) AnimationUtils.lerp(0, 1.0f, 0.5f, 1.0f, fraction);
        }
        indicator.setBounds((int) bounds.left, indicator.getBounds().top, (int) bounds.right, indicator.getBounds().bottom);
        // Alpha runs from 0 to 1 and is scaled to 0-255. At fraction 0.25 it is 0.5, giving 127.
        indicator.setAlpha((int) (alpha * 0xFF));
    }
}
