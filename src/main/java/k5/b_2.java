package k5;

import android.animation.Animator;
import android.view.View;

/**
 * BaseRecyclerViewAdapterHelper's item animation (BaseAnimation) under the name the app's merged
 * class NaviHelper implements it by: the animators of a row as it appears.
 */
public interface b_2 {
    Animator[] a(View view);
}
