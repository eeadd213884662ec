/*
 * Replacement for BaseRecyclerViewAdapterHelper 3.x (com.chad.library), which no registry serves.
 */
package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.view.View;

/** An item animation: the animators of a row as it appears. */
public interface BaseAnimation {

    Animator[] animators(View view);
}
