package timebar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.valtatec.jlridecar.R;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The player's progress bar: played, buffered and unplayed parts and a round scrubber whose size
 * is scale (0 to 1), animated by scaleAnimator. Dragging reports scrub positions to the
 * listeners. When a shrink ends at 0 the bar sets scaleLocked and ignores touches until the
 * controls clear it again.
 */
public class AnimatedTimeBar extends View {

    public interface OnScrubListener {
        void onScrubStart(AnimatedTimeBar timeBar, long position);

        void onScrubMove(AnimatedTimeBar timeBar, long position);

        void onScrubStop(AnimatedTimeBar timeBar, long position, boolean canceled);
    }

    public final ValueAnimator scaleAnimator;
    public float scale = 1f;
    public boolean scaleLocked;
    public final CopyOnWriteArraySet<OnScrubListener> listeners = new CopyOnWriteArraySet<>();

    private final Paint playedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bufferedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unplayedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barHeight;
    private final float scrubberRadius;
    private long duration;
    private long position;
    private long bufferedPosition;
    private boolean scrubbing;
    private long scrubPosition;

    public AnimatedTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        barHeight = 3 * density;
        scrubberRadius = 6 * density;
        playedPaint.setColor(ContextCompat.getColor(context, R.color.media_time_bar_played));
        bufferedPaint.setColor(ContextCompat.getColor(context, R.color.media_time_bar_buffered));
        unplayedPaint.setColor(ContextCompat.getColor(context, R.color.media_time_bar_unplayed));
        scaleAnimator = new ValueAnimator();
        scaleAnimator.addUpdateListener(animation -> {
            scale = (float) animation.getAnimatedValue();
            invalidate();
        });
        scaleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (scale == 0f) {
                    scaleLocked = true;
                }
            }
        });
    }

    public void setDuration(long duration) {
        this.duration = duration;
        if (scrubbing && duration <= 0) {
            stopScrubbing(true);
        }
        invalidate();
    }

    public void setPosition(long position) {
        this.position = position;
        invalidate();
    }

    public void setBufferedPosition(long bufferedPosition) {
        this.bufferedPosition = bufferedPosition;
        invalidate();
    }

    private float barLeft() {
        return getPaddingLeft() + scrubberRadius;
    }

    private float barWidth() {
        return Math.max(0, getWidth() - getPaddingRight() - scrubberRadius - barLeft());
    }

    private float xFor(long time) {
        if (duration <= 0) {
            return barLeft();
        }
        return barLeft() + barWidth() * Math.min(Math.max(time, 0), duration) / duration;
    }

    private long positionAt(float x) {
        float width = barWidth();
        if (width <= 0 || duration <= 0) {
            return 0;
        }
        float fraction = Math.min(Math.max((x - barLeft()) / width, 0f), 1f);
        return (long) (fraction * duration);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float top = centerY - barHeight / 2;
        float bottom = centerY + barHeight / 2;
        float left = barLeft();
        float right = left + barWidth();
        long shown = scrubbing ? scrubPosition : position;
        canvas.drawRect(left, top, right, bottom, unplayedPaint);
        canvas.drawRect(left, top, xFor(bufferedPosition), bottom, bufferedPaint);
        float playedX = xFor(shown);
        canvas.drawRect(left, top, playedX, bottom, playedPaint);
        if (duration > 0 && scale > 0) {
            float radius = scrubberRadius * (scrubbing ? 1.3f : 1f) * scale;
            canvas.drawCircle(playedX, centerY, radius, playedPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || scaleLocked || duration <= 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scrubbing = true;
                setPressed(true);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                scrubPosition = positionAt(event.getX());
                for (OnScrubListener listener : listeners) {
                    listener.onScrubStart(this, scrubPosition);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (scrubbing) {
                    scrubPosition = positionAt(event.getX());
                    for (OnScrubListener listener : listeners) {
                        listener.onScrubMove(this, scrubPosition);
                    }
                    invalidate();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrubbing) {
                    stopScrubbing(event.getActionMasked() == MotionEvent.ACTION_CANCEL);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void stopScrubbing(boolean canceled) {
        scrubbing = false;
        setPressed(false);
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        if (!canceled) {
            position = scrubPosition;
        }
        for (OnScrubListener listener : listeners) {
            listener.onScrubStop(this, scrubPosition, canceled);
        }
        invalidate();
    }
}
