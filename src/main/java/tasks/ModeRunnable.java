package tasks;

import app.search.BaseSearchPage;
import app.search.PageMode;

/**
 * A runnable of the search pages; kind picks the action. Kind 7: lays a page out for the engine's
 * starting mode, as the end of the show animation (NARROW, progress 1) or of the hide animation
 * (EXPAND, progress 0) would; posted once the page has its size.
 */
public final class ModeRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final Object arg;

    public ModeRunnable(Object target, int kind, Object arg) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 7 -> ((BaseSearchPage) target).onAnimate(arg == PageMode.NARROW ? 1f : 0f);
            default -> throw new IllegalArgumentException("ModeRunnable kind " + kind);
        }
    }
}
