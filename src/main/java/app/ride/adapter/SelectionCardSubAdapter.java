/*
 * Binds the sub-POIs of a selection card, one description line each. For type codes 991400 and
 * 991401 the line shows the text inside the title's first parentheses. Every other entry shows its
 * sub-type description.
 */
package app.ride.adapter;

import android.text.TextUtils;

import com.amap.api.services.poisearch.SubPoiItemV2;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valtatec.jlridecar.R;

public final class SelectionCardSubAdapter extends com.chad.library.adapter.base.BaseQuickAdapter {
    public SelectionCardSubAdapter() {
        // Starts with no data; the null list leaves the library to create an empty one.
        super(R.layout.item_selection_card_sub, null);
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, Object obj) {
        String str;
        SubPoiItemV2 subPoiItemV2 = (SubPoiItemV2) obj;
        if (TextUtils.equals(subPoiItemV2.getTypeCode(), "991400") || TextUtils.equals(subPoiItemV2.getTypeCode(), "991401")) {
            // Use the text between the parentheses of the title
            StringBuilder sb = new StringBuilder(subPoiItemV2.getTitle());
            int indexOf = sb.indexOf("(", 0);
            int closeIndex = sb.indexOf(")", indexOf + 1);
            // For example, the title "A(B)C" gives indexOf 1, closeIndex 3 and the text "B", and
            // "()" gives an empty string. A title with no "(" or no later ")" falls back to
            // getSubTypeDes.
            if (indexOf >= 0 && closeIndex >= 0 && sb.length() > indexOf + 1) {
                str = sb.substring(indexOf + 1, closeIndex);
            } else {
                str = subPoiItemV2.getSubTypeDes();
            }
        } else {
            str = subPoiItemV2.getSubTypeDes();
        }
        baseViewHolder.setText(R.id.sub_description, str);
    }
}
