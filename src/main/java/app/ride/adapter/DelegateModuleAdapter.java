package app.ride.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

public final class DelegateModuleAdapter<T, VH extends BaseViewHolder> extends DelegateAdapter<T, VH> implements p5.g_2 {

    public interface ItemSpec<T> {
    }

    public DelegateModuleAdapter(ArrayList<T> list, android.support.v4.media.a_2 itemConverter) {
        super(list, itemConverter);
    }

    /**
     * Adds the p5.g_2 hook: each call returns a new p5.e_2 wrapping whichever adapter is passed
     * in.
     */
    @Override
    public final p5.e_2 d(j5.e_2<?, ?> adapter) {
        return new p5.e_2(adapter);
    }
}
