package app.search;

import android.app.ProgressDialog;

import com.valtatec.jlridecar.amap.widget.Search.SearchPage;

import permission.ui.ProgressActivity;

/**
 * A small UI-thread action that takes something shown away; kind picks the action and target is
 * what it acts on. Kind 2: a search page whose paging ended shows its end row for a while, then
 * the row is removed. Kind 3 dismisses a ProgressActivity's dialog.
 */
public final class DismissRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public DismissRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                SearchPage page = (SearchPage) target;
                if (page.adapter != null) {
                    page.adapter.getLoadMoreModule().loadMoreEnd(true);
                }
                break;
            }
            case 3: {
                ProgressDialog dialog = ((ProgressActivity) target).dialog;
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            }
            default:
                break;
        }
    }
}
