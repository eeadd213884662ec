package app.ride.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valtatec.jlridecar.R;

import java.util.ArrayList;

// Hands the binding of every item to the supplied converter.
public class DelegateAdapter<T, VH extends BaseViewHolder> extends com.chad.library.adapter.base.BaseQuickAdapter<T, VH> {
    public final ItemBinder converter;

    /**
     * Every item uses the view_poi_item layout; the converter's setUp() runs once here, before the
     * converter is stored.
     */
    public DelegateAdapter(ArrayList<T> list, ItemBinder itemConverter) {
        super(R.layout.view_poi_item, list);
        itemConverter.setUp();
        this.converter = itemConverter;
    }

    @Override
    public final void convert(VH vh, T t) {
        this.converter.bind(vh, t);
    }
}
