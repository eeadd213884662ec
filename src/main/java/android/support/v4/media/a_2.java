package android.support.v4.media;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * An item binder of the app (merged class; the package is not the support library's): a list
 * adapter that delegates to it calls s() once when it is created and f() to bind each item.
 */
public abstract class a_2 {

    /** Binds one item to its row. */
    public abstract void f(BaseViewHolder holder, Object item);

    /** Set-up, run once by the adapter that takes this binder. */
    public abstract void s();
}
