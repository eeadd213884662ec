package app.movies;

import app.func.VoidAction;

/**
 * @Description 无操作行为
 */
public final class NoOpAction implements VoidAction {

    /**
     * Run.
     */
    @Override
    public final void run() {

    }

}
