/*
 * Shows past trips in a list. Each row has the start time, start and end addresses, and the trip
 * distance. Rows are created as TrackViewHolder so that convert can use its cached views. The
 * adapter also provides the list library's load-more and up-fetch modules. Distances up to 1000
 * are shown in metres, and larger ones in kilometres with two decimals; the number is drawn larger
 * than the unit.
 */
package app.ride.adapter;

import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valtatec.commonNet.model.response.TrackCarResponse;
import com.valtatec.jlridecar.R;

import java.util.ArrayList;

public final class TrackHistoryAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<TrackCarResponse, BaseViewHolder> implements com.chad.library.adapter.base.module.LoadMoreModule, com.chad.library.adapter.base.module.UpFetchModule {

    public final class TrackViewHolder extends BaseViewHolder {
        public View endDot;
        public AppCompatTextView endAddressView;
        public AppCompatTextView startAddressView;
        public AppCompatTextView timeView;
        public AppCompatTextView distanceView;

        public TrackViewHolder(View view) {
            super(view);
            this.timeView = (AppCompatTextView) view.findViewById(R.id.trackTime);
            this.distanceView = (AppCompatTextView) view.findViewById(R.id.trackDistance);
            this.endAddressView = (AppCompatTextView) view.findViewById(R.id.endAddress);
            this.startAddressView = (AppCompatTextView) view.findViewById(R.id.startAddress);
            View findViewById = view.findViewById(R.id.endDot);
            this.endDot = findViewById;
            // The endDot background is cast to GradientDrawable, which throws ClassCastException
            // if the layout gives that view another drawable type.
            GradientDrawable background = (GradientDrawable) findViewById.getBackground();
            // Setting a listener with an empty handler makes the row clickable without any action.
            view.setOnClickListener(new NoopClickListener());
        }
    }

    public TrackHistoryAdapter(ArrayList arrayList) {
        super(R.layout.item_track_history, arrayList);
    }

    /**
     * Trip rows get a TrackViewHolder; the empty view and the load-more footer keep the plain
     * holder, as they have none of the row's views.
     */
    @Override
    protected final BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // viewType is not read, so every holder created here is a trip row inflated from
        // item_track_history with attachToRoot false.
        return new TrackViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_track_history, parent, false));
    }

    @Override
    public final com.chad.library.adapter.base.module.BaseLoadMoreModule addLoadMoreModule(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter) {
        return new com.chad.library.adapter.base.module.BaseLoadMoreModule(adapter);
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, TrackCarResponse obj) {
        // The cast holds only because onCreateDefViewHolder builds a TrackViewHolder for each row.
        TrackViewHolder trackViewHolder = (TrackViewHolder) baseViewHolder;
        TrackCarResponse trackCarResponse = (TrackCarResponse) obj;
        trackViewHolder.timeView.setText(trackCarResponse.getStartTime());
        AppCompatTextView distanceView = trackViewHolder.distanceView;
        // The plain trip value, empty when there is none, is set first. It is replaced below by the
        // sized text when the trip is non-null.
        distanceView.setText(trackCarResponse.getTrip() != null ? String.valueOf(trackCarResponse.getTrip()) : "");
        trackViewHolder.startAddressView.setText(trackCarResponse.getStartAddress());
        trackViewHolder.endAddressView.setText(trackCarResponse.getEndAddress());
        Integer trip = trackCarResponse.getTrip();
        if (trip != null) {
            String value;
            String unit;
            // Kilometres above 1000 m, metres otherwise; the number is drawn larger than the unit
            if (trip.intValue() > 1000) {
                // Example: a trip of 1500 gives 1500 / 1000.0 = 1.5, shown as "1.50" with 公里.
                // Exactly 1000 is not above the limit and stays "1000" with 米. String.format uses
                // the default locale, so the decimal separator follows it.
                value = String.format("%.2f", Double.valueOf(trip.doubleValue() / 1000.0d));
                unit = "公里";
            } else {
                value = String.valueOf(trip);
                unit = "米";
            }
            SpannableString spannableString = new SpannableString(new StringBuilder(value).append(unit).toString());
            // The 1.5 size covers only the first value.length() characters, for example 0 to 4 in
            // "1.50公里". Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text added at either edge would
            // not take the larger size.
            spannableString.setSpan(new RelativeSizeSpan(1.5f), 0, value.length(), 33);
            trackViewHolder.distanceView.setText(spannableString);
        }
    }

    @Override
    public final com.chad.library.adapter.base.module.BaseUpFetchModule addUpFetchModule(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter) {
        return new com.chad.library.adapter.base.module.BaseUpFetchModule(adapter);
    }
}
