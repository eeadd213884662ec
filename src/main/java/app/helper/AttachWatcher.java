package app.helper;

import app.route.BasePage;

/** Created with each page and bound to it; nothing in the app calls into it. */
public final class AttachWatcher {

    public final BasePage page;

    public AttachWatcher(BasePage page) {
        this.page = page;
    }
}
