/*
 * Button that, once startCountDown is called, disables itself and shows a countdown in seconds
 * until it re-enables with its default text. A Timer schedules a CountDownTask every 1000 ms, and
 * CountDownHandler's handleMessage performs each step of the count. On the final step it restores
 * the button and drops the timer through cancelTimer. Outside click listeners are stored and
 * called from the button's own listener.
 */
package com.valtatec.jlridecar.widget;

import ad.CountDownTask;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import java.util.Timer;

@SuppressLint("AppCompatCustomView")
public class CountDownButton extends Button implements View.OnClickListener {
    /**
     * 10 * 10000L is 100000 ms, so the countdown starts at 100 seconds.
     */
    public long totalMillis = 10 * 10000L;//ms
    public long remainingMillis;

    public String defaultText = "获取验证码";
    public String unitText = "秒";

    public OnClickListener onClickListener;

    public Timer timer;
    public CountDownTask timerTask;
    public CountDownHandler countDownHandler = new CountDownHandler();

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }


    public final void startCountDown() {
        remainingMillis = totalMillis;
        // The button stays disabled until the handler's final step or a detach re-enables it.
        setEnabled(false);

        timer = new Timer();
        timerTask = new CountDownTask(this);
        timer.schedule(timerTask, 0, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A non-null timer means a countdown is still in progress, so the button is restored
        // before the timer is dropped.
        if (timer != null) {
            setEnabled(true);
            setText(defaultText);
        }
        cancelTimer();
        // Clears queued handler messages so none change the text after detach.
        countDownHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /** Drops the running timer and its task, if any. */
    private void cancelTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The constructor registers the button itself here. Any other listener is only stored and
        // called from onClick, so the button remains the platform-level listener.
        if (l instanceof CountDownButton) {
            //内部把自身注册为点击监听
            super.setOnClickListener(l);
        } else {
            onClickListener = l;
        }
    }

    public class CountDownHandler extends Handler {

        @Override
        public final void handleMessage(Message msg) {
            // With totalMillis at 100000, the first message shows 100, then 99 and so on down to
            // 0. After 0 is shown, remainingMillis becomes -1000 and the button resets.
            setText(remainingMillis / 1000 + unitText);
            remainingMillis -= 1000;

            if (remainingMillis < 0) {
                setEnabled(true);

                setText(defaultText);

                cancelTimer();
            }
        }
    }
}
