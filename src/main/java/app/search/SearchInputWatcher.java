/*
 * Watches the search field's text: the first two callbacks only log, and afterTextChanged either
 * shows history when the field is empty or starts an asynchronous AMap input-tips request for the
 * text in the current city. Results go to the controller's SearchTipProvider through the
 * searcher's callback. Each edit starts a new request with a new searcher, and the controller must
 * be a SearchInputController.
 */
package app.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;

import app.mapsearch.InputtipsResultHandler;
import app.mapsearch.InputtipsSearcher;
import app.mapsearch.MyLocationGeocoder;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.InputtipsQuery;

public final class SearchInputWatcher implements TextWatcher {

    public static final String TAG = SearchInputWatcher.class.getSimpleName();

    public final InputChangeListener controller;

    public SearchInputWatcher(InputChangeListener controller) {
        this.controller = controller;
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
        Log.d(TAG, "beforeTextChanged: " +
                "\n[text ] = " + text +
                "\n[start] = " + start +
                "\n[count] = " + count +
                "\n[after] = " + after);
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        Log.d(TAG, "onTextChanged: " +
                "\n[text ] = " + text +
                "\n[start] = " + start +
                "\n[befor] = " + before +
                "\n[count] = " + count);
    }

    @Override
    public final void afterTextChanged(Editable s) {
        Log.d(TAG, "afterTextChanged: " +
                "\n[edit ] = " + s);
        InputChangeListener controller = this.controller;
        if (controller != null) {
            // This cast sits outside the try block, so any other controller type throws
            // ClassCastException out of the callback.
            SearchInputController handler = (SearchInputController) controller;
            // Empty text shows saved history instead of querying.
            if (TextUtils.isEmpty(s)) {
                handler.suggestions.loadHistory();
            } else {
                SearchTipProvider provider = handler.suggestions;
                String keyword = s.toString();
                try {
                    // Records the keyword that this tips request is sent for.
                    provider.lastKeyword = keyword;
                    String city = MyLocationGeocoder.SingletonHolder.instance.getCityCode();
                    InputtipsQuery query = new InputtipsQuery(keyword, city);
                    // The shared QueryHolder is created on first use; the second check under the
                    // lock keeps two threads from each creating one.
                    if (InputtipsSearcher.QueryHolder.instance == null) {
                        synchronized (InputtipsSearcher.QueryHolder.lock) {
                            if (InputtipsSearcher.QueryHolder.instance == null) {
                                InputtipsSearcher.QueryHolder.instance = new InputtipsSearcher.QueryHolder();
                            }
                        }
                    }
                    InputtipsSearcher.QueryHolder holder = InputtipsSearcher.QueryHolder.instance;
                    // The shared holder's query is replaced on every edit, so it holds the latest
                    // keyword.
                    holder.query = query;
                    // Tips are not restricted to the given city.
                    query.setCityLimit(false);
                    // inputRef is weak; if the field has been collected, get returns null and the
                    // NullPointerException is caught below and only printed.
                    Context context = provider.inputRef.get().getContext();
                    InputtipsSearcher searcher;
                    try {
                        searcher = new InputtipsSearcher(context, holder.query);
                    } catch (AMapException e) {
                        // This unchecked exception is caught by the outer catch too, so a failed
                        // searcher setup only prints a stack trace.
                        throw new RuntimeException("Init POISearch Exception");
                    }
                    // The provider gets resolved tips through the searcher's callback; the request
                    // is asynchronous, so this method returns before any tips arrive.
                    searcher.callback = provider;
                    searcher.inputtips.setInputtipsListener(new InputtipsResultHandler(searcher));
                    searcher.inputtips.requestInputtipsAsyn();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
