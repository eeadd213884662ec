package app.inflate;

import app.route.BasePage;

/** Created with each page and bound to it; nothing in the app calls into it. */
public final class InflateHelper {

    public final BasePage page;

    public InflateHelper(BasePage page) {
        this.page = page;
    }
}
