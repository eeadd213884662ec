/*
 * Receives input-tip results for an InputtipsSearcher, groups the returned tips by a six-digit
 * area code rounded down to a multiple of 100, and hands the groups to the searcher's callback. A
 * failed or empty result only shows a toast using the searcher's context. On success, the
 * provider's indexes list and tipsByPage map are cleared and refilled, then turned into
 * provider.results as one SearchGroup per code, each titled through the district DAO. The groups
 * reach the screen only when the provider's listener is a visible RecyclerVisibilityObserver.
 */
package app.mapsearch;

import android.util.Log;
import android.widget.Toast;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.valtatec.dao.db.AdCode;
import com.valtatec.jlridecar.R;

import app.location.db.DistrictDao;
import app.db.RoomRegistry;
import com.google.gson.Gson;
import app.search.RecyclerVisibilityObserver;
import app.search.SearchGroup;
import app.search.SearchTipProvider;
import app.search.SearchResultsListener;
import app.bellano.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public final class InputtipsResultHandler implements Inputtips.InputtipsListener {
    /**
     * Supplies the weakly held context used for toasts and the callback that receives the grouped
     * tips.
     */
    public final InputtipsSearcher searcher;

    public InputtipsResultHandler(InputtipsSearcher apply) {
        this.searcher = apply;
    }

    @Override
    public final void onGetInputtips(List list, int i) {

        String string;
        final var searcher = this.searcher;
        // Any status other than 1000 is treated as a failure and ends here with the exception
        // message, leaving the provider's collections untouched.
        if (i != 1000) {
            string = searcher.contextRef.get().getResources().getString(R.string.input_resolve_exception_msg);

            Toast.makeText(searcher.contextRef.get(), string, Toast.LENGTH_SHORT).show();
            return;
        }
        if (list != null) {
            if (list.size() != 0) {

                // A null callback drops a non-empty result silently, without the empty-result
                // toast. The callback must be a SearchTipProvider, or the cast below throws.
                final var callback = searcher.callback;
                if (callback != null) {
                    SearchTipProvider provider = (SearchTipProvider) callback;
                    // The shared Gson instance is created on first use and here only serves the
                    // debug log of the raw tip list.
                    if (ViewUtils.converter == null) {
                        ViewUtils.converter = new Gson();
                    }
                    Log.d("devuser", "onResolve: ---> " + ViewUtils.converter.toJson(list));
                    // Clearing both collections first makes each response replace the previous
                    // grouping instead of merging into it.
                    provider.indexes.clear();
                    provider.tipsByPage.clear();

                    Tip tip;
                    for (int j = 0; j < list.size(); j++) {
                        tip = (Tip) list.get(j);
                        if (tip != null) {
                            String adcode = tip.getAdcode();
                            // The code stays -1 when the adcode is null or not numeric, so such
                            // tips are skipped by the range check below.
                            int code = -1;
                            try {
                                code = Integer.parseInt(adcode);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            // 六位行政区划码，末两位置零得到城市编码
                            if ((code >= 100000 && code < 1000000 ? 1 : 0) != 0)
                                code = (code / 100) * 100;
                            else code = -1;

                            // Example: adcode 440305 becomes 440300, while 44030 or 4403051 fall
                            // outside the six-digit range and the tip is dropped.
                            if (code != -1) {
                                List<Tip> tipL;
                                if (!provider.tipsByPage.containsKey(code)) {
                                    tipL = new ArrayList<>();
                                } else {
                                    tipL = provider.tipsByPage.get(code);
                                    if (tipL == null) tipL = new ArrayList<>();
                                }
                                // indexes keeps each code once, in the order it first appears, and
                                // that order fixes the order of the groups built below. tipsByPage
                                // collects the tips under each code.
                                if (!provider.indexes.contains(code)) {
                                    provider.indexes.add(code);
                                }
                                tipL.add(tip);
                                provider.tipsByPage.put(code, tipL);
                            }
                        }
                    }

                    provider.results.clear();
                    int code;

                    // Walks the codes in first-seen order, so the groups follow the order of the
                    // original tip list.
                    for (int k = 0; k < provider.indexes.size(); k++) {
                        code = provider.indexes.get(k);
                        List<Tip> tipL = provider.tipsByPage.get(code);
                        if (tipL != null && tipL.size() != 0) {

                            // The group title comes from the DAO lookup for the rounded code. The
                            // view behind inputRef must still exist to provide the context for
                            // that lookup.
                            SearchGroup sg = new SearchGroup(((DistrictDao) RoomRegistry.getDao(provider.inputRef.get().getContext(), AdCode.class)).findCityName(code), tipL, code);

                            provider.results.add(sg);
                        }
                    }


                    SearchResultsListener listener = provider.listener;
                    if (listener != null) {
                        String lastKeyword = provider.lastKeyword;
                        ArrayList<SearchGroup> groups = provider.results;
                        RecyclerVisibilityObserver observer = (RecyclerVisibilityObserver) listener;
                        // When the observer is not visible, the groups are still kept in
                        // provider.results, but nothing is redrawn.
                        if (observer.visible) {
                            observer.recyclerView.updateResults(lastKeyword, groups);
                        }
                    }
                }
                return;
            }
        }

        // Reached for a null or empty tip list.
        string = searcher.contextRef.get().getResources().getString(R.string.input_resolve_empty);
        Toast.makeText(searcher.contextRef.get(), string, Toast.LENGTH_SHORT).show();
    }
}
