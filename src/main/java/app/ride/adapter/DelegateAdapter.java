package app.ride.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valtatec.jlridecar.R;

import java.util.ArrayList;

// Hands the binding of every item to the supplied converter.
public class DelegateAdapter<T, VH extends BaseViewHolder> extends com.chad.library.adapter.base.BaseQuickAdapter<T, VH> {
    public final android.support.v4.media.a_2 converter;

    /**
     * Every item uses the view_poi_item layout; the converter's s() runs once here, before the
     * converter is stored.
     */
    public DelegateAdapter(ArrayList<T> list, android.support.v4.media.a_2 itemConverter) {
        super(R.layout.view_poi_item, list);
        itemConverter.s();
        this.converter = itemConverter;
    }

    @Override
    public final void convert(VH vh, T t) {
        this.converter.f(vh, t);
    }
}
