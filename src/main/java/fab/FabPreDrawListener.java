/*
 * Pre-draw hook that compares fabImpl.q's rotation with the value held in fabImpl.j. When they
 * differ, it stores the new rotation and calls fabImpl.m(), then lets the draw go ahead.
 */
package fab;

import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.d_2;

public final class FabPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
  public final d_2 fabImpl;

  @Override
  public final boolean onPreDraw() {
    d_2 fabImpl = this.fabImpl;
    float rotation = fabImpl.q.getRotation();
    // This is an exact float comparison, so m() runs only on frames where the rotation changed,
    // not on every draw.
    if (fabImpl.j != rotation) {
      fabImpl.j = rotation;
      fabImpl.m();
    }
    // Returning true lets the current drawing pass proceed.
    return true;
  }

  public FabPreDrawListener(d_2 fabImpl) {
    this.fabImpl = fabImpl;
  }
}
