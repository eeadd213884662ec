/*
 * Subclass of d_2 for a FloatingActionButton that drives elevation through a platform
 * StateListAnimator. j(...) builds a state list whose entries animate the "elevation" property and
 * translation Z for states C through H of d_2, keeps it in elevatedStateAnimator and installs it
 * on q. f(Rect) and needsPaddingUpdate test the same conditions on r, b and q's size dimension. g,
 * i, l and m are empty, while h() and the padding path in j end by calling n().
 */
package fab;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.floatingactionbutton.d_2;

import java.util.ArrayList;

public final class LollipopFabImpl extends d_2 {
  public StateListAnimator elevatedStateAnimator;

  public LollipopFabImpl(
      FloatingActionButton view, FloatingActionButton.b_2 shadowDelegate) {
    super(view, shadowDelegate);
  }

  @Override
  public final void g() {
    // no-op
  }

  @Override
  public final void h() {
    n();
    // n() never returns normally
    throw null;
  }

  @Override
  public final void i(int[] state) {
    // no-op
  }

  @Override
  public final void j(float elevation, float hoveredFocusedTranslationZ, float pressedTranslationZ) {
    // When elevatedStateAnimator is null, this matches only if q also has no animator. Once some
    // other animator is set on q, later calls leave that animator in place.
    if (this.q.getStateListAnimator() == elevatedStateAnimator) {
      StateListAnimator animator = new StateListAnimator();

      // StateListAnimator uses the first entry whose state set matches, so C is checked before D,
      // E and F, and G before H; reordering these calls changes which animation plays.
      animator.addState(d_2.C,
          createAnimator(elevation, pressedTranslationZ));
      animator.addState(d_2.D,
          createAnimator(elevation, hoveredFocusedTranslationZ));
      animator.addState(d_2.E,
          createAnimator(elevation, hoveredFocusedTranslationZ));
      animator.addState(d_2.F,
          createAnimator(elevation, hoveredFocusedTranslationZ));

      // Enabled state: set the elevation, then animate translation Z back to 0
      AnimatorSet animatorSet = new AnimatorSet();
      ArrayList<Animator> animators = new ArrayList<>();
      animators.add(ObjectAnimator.ofFloat(this.q, "elevation", elevation).setDuration(0L));
      // On API 24 and below, an extra 100 ms step animates translation Z to its current value
      // before the drop to 0, so the enabled sequence lasts 200 ms there and 100 ms on newer
      // releases.
      if (Build.VERSION.SDK_INT <= 24) {
        animators.add(
            ObjectAnimator.ofFloat(
                this.q,
                View.TRANSLATION_Z,
                this.q.getTranslationZ())
                .setDuration(100L));
      }
      animators.add(
          ObjectAnimator.ofFloat(this.q, View.TRANSLATION_Z, 0f).setDuration(100L));
      // Played in sequence, so the elevation is set instantly before translation Z starts to move.
      animatorSet.playSequentially(animators.toArray(new Animator[0]));
      animatorSet.setInterpolator(d_2.x);
      animator.addState(d_2.G, animatorSet);

      // Disabled state: elevation and translation Z are both 0
      animator.addState(
          d_2.H, createAnimator(0, 0f));

      // Stored before it is installed so the identity check above matches this animator on the
      // next call.
      elevatedStateAnimator = animator;
      this.q.setStateListAnimator(animator);
    }

    if (needsPaddingUpdate()) {
      n();
      // n() never returns normally
      throw null;
    }
  }

  @Override
  public final void l() {
    // no-op
  }

  @Override
  public final void m() {
    // no-op
  }

  @Override
  public final void f(Rect rect) {
    if (((FloatingActionButton.b_2) this.r).this$0.j) {
      super.f(rect);
    } else {
      int radius = 0;
      // Example: with b set and a getSizeDimension of -40, the radius is 20 on every side; a size
      // of zero or more leaves the rect at 0.
      if (this.b && this.q.getSizeDimension() < 0) {
        radius = (0 - this.q.getSizeDimension()) / 2;
      }
      rect.set(radius, radius, radius, radius);
    }
  }

  @Override
  public final float e() {
    return this.q.getElevation();
  }

  public final boolean needsPaddingUpdate() {
    // Mirrors the two conditions in f(Rect) that lead to the superclass rect or to a non-zero
    // radius.
    return ((FloatingActionButton.b_2) this.r).this$0.j || (this.b && this.q.getSizeDimension() < 0);
  }

  /**
   * Both animators start together: elevation jumps to its value at once while translation Z eases
   * to pressedTranslationZ over 100 ms, using d_2.x as the interpolator.
   */
  public final AnimatorSet createAnimator(float elevation, float pressedTranslationZ) {
    AnimatorSet set = new AnimatorSet();
    set.play(ObjectAnimator.ofFloat(this.q, "elevation", elevation).setDuration(0))
        .with(
            ObjectAnimator.ofFloat(
                this.q,
                View.TRANSLATION_Z,
                pressedTranslationZ)
                .setDuration(100));
    set.setInterpolator(d_2.x);
    return set;
  }
}
