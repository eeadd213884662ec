package app.ride.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * An item binder: a list adapter that delegates to it calls setUp() once when it is created and
 * bind() to bind each item.
 */
public abstract class ItemBinder {

    /** Binds one item to its row. */
    public abstract void bind(BaseViewHolder holder, Object item);

    /** Set-up, run once by the adapter that takes this binder. */
    public abstract void setUp();
}
