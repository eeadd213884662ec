package ad;

import com.valtatec.jlridecar.widget.CountDownButton;

import java.util.TimerTask;

/**
 * The countdown button's timer tick: each run hands one tick to the button's handler, which
 * updates the text on the main thread.
 */
public final class CountDownTask extends TimerTask {
    public final CountDownButton button;

    public CountDownTask(CountDownButton button) {
        this.button = button;
    }

    @Override
    public final void run() {
        button.countDownHandler.sendEmptyMessage(0);
    }
}
