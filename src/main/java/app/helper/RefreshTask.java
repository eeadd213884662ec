package app.helper;

import app.route.BasePage;

/** A page action (merged lambda class); kind 6 refreshes the page. */
public final class RefreshTask implements Runnable {

    public final int kind;
    public final BasePage page;

    public RefreshTask(int kind, BasePage page) {
        this.kind = kind;
        this.page = page;
    }

    @Override
    public final void run() {
        if (kind == 6) {
            page.refresh();
        }
    }
}
