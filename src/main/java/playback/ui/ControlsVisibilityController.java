/*
 * Animates a player view's on-screen controls between shown, hidden and fully hidden layouts and
 * tracks which of five states they are in. The constructor looks up the control views by id,
 * allows any of them to be absent, and builds every animator set once; later calls only start
 * them. visibilityState is 0 when shown, 1 after the bars slide down by the bottom-bar height
 * minus the progress-bar height, 2 after they slide by the full bottom-bar height, 3 while a hide
 * runs and 4 while a show runs. onVisibilityToggle and scheduleHide both branch on it, and the
 * delayed runnables posted on the player view are cancelled together before each reschedule.
 */
package playback.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.valtatec.exo.view.PlayerView;
import com.valtatec.jlridecar.R;

import java.util.ArrayList;

import app.camera.TaskDispatchRunnable;
import app.camera.ViewActionRunnable;
import app.search.UiActionRunnable;
import dispatch.DispatchRunnable;
import location.LocationClickListener;
import runnables.HideRunnable;
import runnables.ShowRunnable;
import runnables.TimeoutRunnable;
import timebar.AnimatedTimeBar;

public final class ControlsVisibilityController {
    /**
     * Shared duration in milliseconds for every animator set, both extra-controls animators and
     * the progress bar's scale animation.
     */
    private static final int ANIMATION_DURATION = 250;
    /**
     * Used instead of the player's show timeout when the controls are already in state 1 with
     * animations on.
     */
    private static final int AUTO_HIDE_DELAY = 2000;

    /*
     * The set of views that are forced visible.
     */
    public final ArrayList<View> forcedVisibleViews;

    public final View controlsBackground;
    public final ViewGroup topBar;
    public final ViewGroup bottomBar;
    public final ViewGroup centerControls;
    public final ViewGroup minimalControls;
    public final View progressBar;
    public final ViewGroup timeBar;
    public final ViewGroup basicControls;
    public final ViewGroup extraControls;
    public final ViewGroup extraControlsScrollView;
    public final View overflowShowButton;

    /**
     * When false, onVisibilityToggle and scheduleHide skip the animator sets and take the
     * non-animated path.
     */
    public boolean animationsEnabled;
    public final AnimatorSet hideControlsSet;
    public final AnimatorSet moveProgressSet;
    public final AnimatorSet hideToMinimalSet;
    public final AnimatorSet showControlsSet;
    public final AnimatorSet showMinimalSet;
    public final ValueAnimator showExtraAnimator;
    public final ValueAnimator hideExtraAnimator;

    public final PlayerView playerView;

    public int visibilityState;
    /**
     * Set when a toggle arrives during a hide; whichever hide set ends next posts onHideFinished
     * and clears it.
     */
    public boolean hidePending;
    /**
     * While true, hide and show leave the progress bar's scale alone, show makes the minimal
     * controls visible, and setViewVisible keeps transport controls invisible.
     */
    public boolean isScrubbing;

    public final ViewActionRunnable onHideAnimationEnd;
    public final HideRunnable onHideFinished;
    public final UiActionRunnable onShowFinished;
    public final ShowRunnable pendingShowRunnable;
    public final TimeoutRunnable timeoutRunnable;
    public final TaskDispatchRunnable hideRunnable;
    public final DispatchRunnable autoHideRunnable;

    /** Restarts the auto-hide timer and runs the extra controls animation of the clicked overflow button. */
    public static void onOverflowButtonClick(ControlsVisibilityController controller, View view) {
        controller.scheduleHide();
        ValueAnimator animator;
        if (view.getId() == R.id.exo_overflow_show) {
            animator = controller.showExtraAnimator;
        } else {
            // Clicks from any other view return after the timer restart, so only the two overflow
            // buttons start an animator.
            if (view.getId() != R.id.exo_overflow_hide) {
                return;
            }
            animator = controller.hideExtraAnimator;
        }
        animator.start();
    }

    public ControlsVisibilityController(PlayerView playerView) {
        // The runnables and internal listener are created first, so the animator listeners built
        // later in the constructor can post them.
        this.onHideFinished = new HideRunnable(1, this);
        this.hideRunnable = new TaskDispatchRunnable(4, this);
        this.autoHideRunnable = new DispatchRunnable(3, this);
        this.timeoutRunnable = new TimeoutRunnable(4, this);
        this.pendingShowRunnable = new ShowRunnable(4, this);
        this.onShowFinished = new UiActionRunnable(3, this);
        this.onHideAnimationEnd = new ViewActionRunnable(2, this);
        this.internalListener = new ControlsListener(this);
        this.animationsEnabled = true;
        this.visibilityState = 0;

        this.playerView = playerView;
        this.forcedVisibleViews = new ArrayList<>();
        // Each lookup may return null when the layout lacks the id, which is why the listeners
        // below check a view before touching it.
        controlsBackground = playerView.findViewById(R.id.exo_controls_background);
        centerControls = playerView.findViewById(R.id.exo_center_controls);
        minimalControls = playerView.findViewById(R.id.exo_minimal_controls);
        topBar = playerView.findViewById(R.id.exo_top_bar);
        bottomBar = playerView.findViewById(R.id.exo_bottom_bar);
        timeBar = playerView.findViewById(R.id.exo_time);
        progressBar = playerView.findViewById(R.id.exo_progress);
        basicControls = playerView.findViewById(R.id.exo_basic_controls);
        extraControls = playerView.findViewById(R.id.exo_extra_controls);
        extraControlsScrollView = playerView.findViewById(R.id.exo_extra_controls_scroll_view);
        overflowShowButton = playerView.findViewById(R.id.exo_overflow_show);
        View overflowHideButton = playerView.findViewById(R.id.exo_overflow_hide);
        // Listeners are attached only when both overflow buttons exist, so a layout with just one
        // of them gets neither.
        if (overflowShowButton != null && overflowHideButton != null) {
            overflowShowButton.setOnClickListener(new BackClickListener(0, this));
            overflowHideButton.setOnClickListener(new LocationClickListener(1, this));
        }
        // This one animator is played by both hideControlsSet and hideToMinimalSet, so its start
        // and end listeners run for either kind of hide.
        ValueAnimator hideControlsAnimator = ValueAnimator.ofFloat(1.f, 0.f);
        hideControlsAnimator.setInterpolator(new LinearInterpolator());
        hideControlsAnimator.addUpdateListener(new HideControlsUpdateListener(this));
        hideControlsAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (controlsBackground != null) {
                    controlsBackground.setVisibility(View.INVISIBLE);
                }
                if (centerControls != null) {
                    centerControls.setVisibility(View.INVISIBLE);
                }
                if (minimalControls != null) {
                    minimalControls.setVisibility(View.INVISIBLE);
                }
                // The views are made invisible only at the end, after the fade to 0, so they stay
                // on screen while fading.
                playerView.post(onHideAnimationEnd);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (progressBar instanceof AnimatedTimeBar) {
                    if (!isScrubbing) {
                        AnimatedTimeBar progressBar = (AnimatedTimeBar) ControlsVisibilityController.this.progressBar;
                        // Cancelling before setFloatValues makes the new run start from the bar's
                        // current scale: a bar at 0.6 mid-growth shrinks from 0.6 to 0 over 250
                        // ms.
                        if (progressBar.scaleAnimator.isStarted()) {
                            progressBar.scaleAnimator.cancel();
                        }
                        progressBar.scaleAnimator.setFloatValues(progressBar.scale, 0);
                        progressBar.scaleAnimator.setDuration(ANIMATION_DURATION);
                        progressBar.scaleAnimator.start();
                    }
                }
            }
        });

        // Shared by both show sets, so the start listener below makes the background and center
        // controls visible before either set fades them in.
        ValueAnimator showControlsAnimator = ValueAnimator.ofFloat(0.f, 1.f);
        showControlsAnimator.setInterpolator(new LinearInterpolator());
        showControlsAnimator.addUpdateListener(new ShowControlsUpdateListener(this));
        showControlsAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                playerView.post(onShowFinished);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (controlsBackground != null) {
                    controlsBackground.setVisibility(View.VISIBLE);
                }
                if (centerControls != null) {
                    centerControls.setVisibility(View.VISIBLE);
                }
                if (minimalControls != null) {
                    minimalControls.setVisibility(isScrubbing ? View.VISIBLE : View.INVISIBLE);
                }
                if (progressBar instanceof AnimatedTimeBar) {
                    if (!isScrubbing) {
                        AnimatedTimeBar progressBar = (AnimatedTimeBar) ControlsVisibilityController.this.progressBar;
                        if (progressBar.scaleAnimator.isStarted()) {
                            progressBar.scaleAnimator.cancel();
                        }
                        // scaleLocked is cleared before the bar grows back to 1; the hide path
                        // does not set it.
                        progressBar.scaleLocked = false;
                        progressBar.scaleAnimator.setFloatValues(progressBar.scale, 1);
                        progressBar.scaleAnimator.setDuration(ANIMATION_DURATION);
                        progressBar.scaleAnimator.start();
                    }
                }
            }
        });

        Resources resources = playerView.getResources();
        // Offsets in pixels from dimension resources: the top bar moves up by its own height, and
        // with a 60 px bottom bar and a 4 px progress bar translationYMinimal is 56 while
        // translationYProgress is 60.
        float translationXY = resources.getDimension(R.dimen.exo_styled_top_bar_height);
        float translationYMinimal = resources.getDimension(R.dimen.exo_styled_bottom_bar_height)
                - resources.getDimension(R.dimen.exo_styled_progress_bar_height);
        float translationYProgress = resources.getDimension(R.dimen.exo_styled_bottom_bar_height);

        // Full hide: the top bar slides up while the bottom bar and progress bar slide down by
        // translationYMinimal, ending in state 1.
        hideControlsSet = new AnimatorSet();
        hideControlsSet.setDuration(ANIMATION_DURATION);
        hideControlsSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The end state is written before the pending check, so the runnable posted for a
                // toggle made during the hide runs after state 1 is in place.
                setVisibilityState(1);
                if (hidePending) {
                    playerView.post(onHideFinished);
                    hidePending = false;
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                setVisibilityState(3);
            }
        });
        hideControlsSet
                .play(hideControlsAnimator)
                .with(createTranslationYAnimator(topBar, 0, -translationXY))
                .with(createTranslationYAnimator(progressBar, 0, translationYMinimal))
                .with(createTranslationYAnimator(bottomBar, 0, translationYMinimal));

        // Continues from where hideControlsSet leaves the bars, moving them from the
        // translationYMinimal offset to the full translationYProgress offset without touching the
        // top bar or alpha.
        moveProgressSet = new AnimatorSet();
        moveProgressSet.setDuration(ANIMATION_DURATION);
        moveProgressSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibilityState(2);
                if (hidePending) {
                    playerView.post(onHideFinished);
                    hidePending = false;
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                setVisibilityState(3);
            }
        });
        moveProgressSet
                .play(createTranslationYAnimator(
                        progressBar, translationYMinimal, translationYProgress))
                .with(createTranslationYAnimator(
                        bottomBar, translationYMinimal, translationYProgress));

        // Hides in one step straight to the full offset, ending in the same state 2 as
        // moveProgressSet.
        hideToMinimalSet = new AnimatorSet();
        hideToMinimalSet.setDuration(ANIMATION_DURATION);
        hideToMinimalSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibilityState(2);
                if (hidePending) {
                    playerView.post(onHideFinished);
                    hidePending = false;
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                setVisibilityState(3);
            }
        });
        hideToMinimalSet
                .play(hideControlsAnimator)
                .with(createTranslationYAnimator(topBar, 0, -translationXY))
                .with(createTranslationYAnimator(progressBar, 0, translationYProgress))
                .with(createTranslationYAnimator(bottomBar, 0, translationYProgress));

        // Reverses hideControlsSet from the translationYMinimal offset; onVisibilityToggle starts
        // it from state 1.
        showControlsSet = new AnimatorSet();
        showControlsSet.setDuration(ANIMATION_DURATION);
        showControlsSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibilityState(0);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                setVisibilityState(4);
            }
        });
        showControlsSet
                .play(showControlsAnimator)
                .with(createTranslationYAnimator(topBar, -translationXY, 0))
                .with(createTranslationYAnimator(progressBar, translationYMinimal, 0))
                .with(createTranslationYAnimator(bottomBar, translationYMinimal, 0));

        // Reverses hideToMinimalSet from the full offset; onVisibilityToggle starts it from state
        // 2.
        showMinimalSet = new AnimatorSet();
        showMinimalSet.setDuration(ANIMATION_DURATION);
        showMinimalSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibilityState(0);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                setVisibilityState(4);
            }
        });
        showMinimalSet
                .play(showControlsAnimator)
                .with(createTranslationYAnimator(topBar, -translationXY, 0))
                .with(createTranslationYAnimator(progressBar, translationYProgress, 0))
                .with(createTranslationYAnimator(bottomBar, translationYProgress, 0));

        showExtraAnimator = ValueAnimator.ofFloat(0f, 1f);
        showExtraAnimator.setDuration(ANIMATION_DURATION);
        showExtraAnimator.addUpdateListener(new ShowExtraUpdateListener(this));
        showExtraAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (extraControlsScrollView != null) {
                    extraControlsScrollView.setVisibility(View.VISIBLE);
                    // The scroll view is shifted right by its full width before the first frame so
                    // it slides in from off-screen.
                    extraControlsScrollView.setTranslationX(extraControlsScrollView.getWidth());
                    extraControlsScrollView.scrollTo(extraControlsScrollView.getWidth(), 0);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (basicControls != null) {
                    // Basic controls are hidden only after the slide completes, and
                    // hideExtraAnimator shows them again at its start, so they stay on screen for
                    // the whole of both animations.
                    basicControls.setVisibility(View.INVISIBLE);
                }
            }
        });

        hideExtraAnimator = ValueAnimator.ofFloat(1.f, 0.f);
        hideExtraAnimator.setDuration(ANIMATION_DURATION);
        hideExtraAnimator.addUpdateListener(new HideExtraUpdateListener(this));
        hideExtraAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (basicControls != null) {
                    basicControls.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (extraControlsScrollView != null) {
                    extraControlsScrollView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    public static ObjectAnimator createTranslationYAnimator(View view, float startValue, float endValue) {
        return ObjectAnimator.ofFloat(view, "translationY", startValue, endValue);
    }

    /**
     * Width plus the left and right margins when the layout params carry margins, otherwise just
     * the width: 100 px wide with 8 px on each side gives 116, and null gives 0.
     */
    public static int getWidthWithMargins(View view) {
        if (null == view) {
            return 0;
        }
        int width = view.getWidth();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            width += ((ViewGroup.MarginLayoutParams) params).leftMargin
                    + ((ViewGroup.MarginLayoutParams) params).rightMargin;
        }
        return width;
    }

    /**
     * Vertical counterpart of the width helper: height plus the top and bottom margins, or 0 for
     * null.
     */
    public static int getHeightWithMargins(ViewGroup viewGroup) {
        if (null == viewGroup) {
            return 0;
        }
        int height = viewGroup.getHeight();
        ViewGroup.LayoutParams params = viewGroup.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            height += ((ViewGroup.MarginLayoutParams) params).topMargin
                    + ((ViewGroup.MarginLayoutParams) params).bottomMargin;
        }
        return height;
    }

    /**
     * Maps progress from 0 to 1 onto the extra-controls slide and the fade of the time bar and
     * basic controls: at 0.25 on a 400 px scroll view the offset is 300 px and both alphas are
     * 0.75; at 1 the offset is 0 and both are fully transparent.
     */
    public final void updateAnimationProgress(float animationProgress) {
        if (extraControlsScrollView != null) {
            int width = (int) ((1.f - animationProgress) * extraControlsScrollView.getWidth());
            extraControlsScrollView.setTranslationX(width);
        }
        if (timeBar != null) {
            timeBar.setAlpha(1.f - animationProgress);
        }
        if (basicControls != null) {
            basicControls.setAlpha(1.f - animationProgress);
        }
    }

    /**
     * Entering state 2 sets the whole player view GONE and leaving it sets it VISIBLE. Listeners
     * receive the view's visibility, not the state, and only when the state changes, so going from
     * 3 to 1 still notifies even though the visibility is unchanged.
     */
    public final void setVisibilityState(int newState) {
        int oldState = visibilityState;
        visibilityState = newState;
        if (newState == 2) {
            playerView.setVisibility(View.GONE);
        } else if (oldState == 2) {
            playerView.setVisibility(View.VISIBLE);
        }
        if (oldState != newState) {
            for (PlayerView.VisibilityListener listener : playerView.visibilityListeners) {
                listener.onVisibilityChange(playerView.getVisibility());
            }
        }
    }

    public final boolean isForcedVisible(View view) {
        // Null is never counted as forced visible; otherwise membership is tested with the list's
        // equals lookup.
        return null != view && forcedVisibleViews.contains(view);
    }

    public static boolean isTransportControl(View view) {
        int id = view.getId();
        // Matches the bottom bar and the previous, next, rewind and fast-forward buttons, the
        // views setViewVisible keeps invisible while scrubbing.
        return id == R.id.exo_bottom_bar
                || id == R.id.exo_prev
                || id == R.id.exo_next
                || id == R.id.exo_rew
                || id == R.id.exo_rew_with_amount
                || id == R.id.exo_ffwd
                || id == R.id.exo_ffwd_with_amount;
    }

    public final void postDelayedSafe(Runnable task, long delay) {
        // A negative delay is dropped without posting anything; zero posts the task for the next
        // pass of the message loop.
        if (delay >= 0) {
            playerView.postDelayed(task, delay);
        }
    }

    public final void setViewVisible(View view, boolean visible) {
        if (null == view) {
            return;
        }
        // Hiding uses GONE so the view gives up its layout space; showing a transport control
        // while scrubbing sets INVISIBLE but still records the view as forced visible.
        if (!visible) {
            view.setVisibility(View.GONE);
            forcedVisibleViews.remove(view);
            return;
        }
        view.setVisibility(isScrubbing && isTransportControl(view) ? View.INVISIBLE : View.VISIBLE);
        forcedVisibleViews.add(view);
    }

    public final void cancelHideCallbacks() {
        // Removes the four timer runnables so a reschedule never leaves two countdowns pending;
        // the runnables posted at animation ends are not removed.
        playerView.removeCallbacks(pendingShowRunnable);
        playerView.removeCallbacks(hideRunnable);
        playerView.removeCallbacks(timeoutRunnable);
        playerView.removeCallbacks(autoHideRunnable);
    }

    /** Reposts the auto-hide callback unless the controls are currently animating out. */
    public final void scheduleHide() {
        // During a hide animation the existing timers are left as they are and nothing new is
        // posted.
        if (visibilityState == 3) {
            return;
        }
        cancelHideCallbacks();
        int delayToHideControls = playerView.getShowTimeoutMs();
        // A timeout of 0 or less only cancels, leaving no hide posted. In state 1 with animations
        // on, the wait is the fixed 2000 ms whatever the timeout; in state 0 it is the timeout
        // itself.
        if (delayToHideControls > 0) {
            if (!animationsEnabled) {
                postDelayedSafe(pendingShowRunnable, delayToHideControls);
            } else if (visibilityState == 1) {
                postDelayedSafe(autoHideRunnable, AUTO_HIDE_DELAY);
            } else {
                postDelayedSafe(timeoutRunnable, delayToHideControls);
            }
        }
    }

    public final void onVisibilityToggle() {
        // Without animations the state jumps straight to 0 and no animator runs.
        if (!animationsEnabled) {
            setVisibilityState(0);
            scheduleHide();
            return;
        }
        switch (visibilityState) {
            case 1:
                showControlsSet.start();
                break;
            case 2:
                showMinimalSet.start();
                break;
            case 3:
                // A toggle during a hide is deferred: the running hide's end listener posts
                // onHideFinished.
                hidePending = true;
                break;
            case 4:
                // A toggle during a show is ignored and does not restart the timer.
                return;
            // State 0 falls through and only restarts the timer.
            default:
                break;
        }
        scheduleHide();
    }

    public final ControlsListener internalListener;
}
