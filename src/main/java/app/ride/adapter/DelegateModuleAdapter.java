package app.ride.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

public final class DelegateModuleAdapter<T, VH extends BaseViewHolder> extends DelegateAdapter<T, VH> implements com.chad.library.adapter.base.module.LoadMoreModule {

    public interface ItemSpec<T> {
    }

    public DelegateModuleAdapter(ArrayList<T> list, ItemBinder itemConverter) {
        super(list, itemConverter);
    }

    /**
     * Adds the load-more hook: each call returns a new load-more module wrapping whichever adapter
     * is passed in.
     */
    @Override
    public final com.chad.library.adapter.base.module.BaseLoadMoreModule addLoadMoreModule(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter) {
        return new com.chad.library.adapter.base.module.BaseLoadMoreModule(adapter);
    }
}
