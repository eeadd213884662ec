// A replacement for AMap's Inputtips (AMap's servers can't be had): suggests places of the
// stand-in's place list for a typed keyword, the query's city first; at most 10 tips.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PlaceList;
import com.amap.api.services.poisearch.PlaceSearch;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    public static final int MAX_TIPS = 10;

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) throws AMapException {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    private List<Tip> requestInputtips() throws AMapException {
        if (query == null || query.getKeyword() == null || query.getKeyword().trim().isEmpty()) {
            throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER);
        }
        PlaceSearch.Hits hits = PlaceSearch.find(query.getKeyword(), null, query.getCity(), query.getCityLimit(),
                null, false);
        List<Tip> tips = new ArrayList<>();
        for (PlaceList.Place place : PlaceSearch.page(hits.places, 0, MAX_TIPS)) tips.add(Tip.of(place));
        return tips;
    }

    public void requestInputtipsAsyn() {
        List<Tip> tips = null;
        int code;
        try {
            tips = requestInputtips();
            code = AMapException.CODE_AMAP_SUCCESS;
        } catch (AMapException e) {
            code = e.getErrorCode();
        }
        final List<Tip> t = tips;
        final int c = code;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetInputtips(t, c);
            }
        });
    }
}
