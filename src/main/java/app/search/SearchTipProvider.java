/*
 * Holds the search field's suggestion state: saved history from a Room DAO, plus input tips from
 * AMap. saveHistory stores a keyword with its tip as Gson JSON, or with an empty value when there
 * is no tip. loadHistory reads entries back sorted, rebuilds the history group and pushes it to
 * the results list only while the listener reports it visible. loadHistory does nothing until
 * listener is set, and the listener must be a RecyclerVisibilityObserver.
 */
package app.search;

import android.text.TextUtils;
import android.widget.EditText;

import app.db.RoomRegistry;
import com.google.gson.Gson;
import app.location.db.SearchHistoryDao;
import app.mapsearch.InputtipsSearcher;
import app.query.HistoryQuery;
import app.bellano.ViewUtils;
import app.tracking.EventRecord;
import com.amap.api.services.help.Tip;
import com.valtatec.dao.db.SearchHistory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class SearchTipProvider implements InputtipsSearcher.ResolveCallback {

    /**
     * Weak, so the provider does not keep the search field alive.
     */
    public final WeakReference<EditText> inputRef;

    public final ArrayList<SearchGroup> results;

    public final ArrayList<Integer> indexes;

    public final LinkedHashMap<Integer, List<Tip>> tipsByPage;

    public final SearchHistoryDao historyStore;

    public final ArrayList<SearchSuggestion> history;

    /**
     * Set from outside; while it is null, loadHistory does nothing.
     */
    public SearchResultsListener listener;

    /**
     * The keyword of the latest tips request, set by SearchInputWatcher.
     */
    public String lastKeyword;

    public SearchTipProvider(EditText input) {
        this.results = new ArrayList<>();
        this.indexes = new ArrayList<>();
        this.tipsByPage = new LinkedHashMap<>();
        this.history = new ArrayList<>();
        this.inputRef = new WeakReference<>(input);
        // The DAO is fetched once, with the field's context.
        this.historyStore = RoomRegistry.getDao(input.getContext(), SearchHistory.class);
    }

    public final void loadHistory() {
        if (this.listener != null) {
            List historyItems = this.historyStore
                    .loadAllSorted(new HistoryQuery(1));
            // With no saved entries, the current history and results are kept as they are, not
            // cleared.
            if (historyItems != null && historyItems.size() != 0) {
                this.history.clear();
                this.results.clear();
                for (EventRecord entry : (List<EventRecord>) historyItems) {
                    if (entry != null) {
                        String ref = entry.value;
                        // An empty or "NONE" value means a keyword-only entry, and saveHistory
                        // writes "" for those.
                        if (TextUtils.isEmpty(ref) || TextUtils.equals(ref, "NONE")) {
                            this.history.add(new SearchSuggestion(entry.name, null));
                        } else {
                            // Gson is created on first use and shared through ViewUtils.converter.
                            if (ViewUtils.converter == null) {
                                ViewUtils.converter = new Gson();
                            }
                            Tip tip = (Tip) ViewUtils.converter.fromJson(ref, Tip.class);
                            this.history.add(new SearchSuggestion(entry.name, tip));
                        }
                    }
                }
                // After the clear above, results holds exactly one group: the history group, type
                // 10.
                this.results.add(new SearchGroup(this.history));
                SearchResultsListener observer = this.listener;
                ArrayList<SearchGroup> snapshot = this.results;
                RecyclerVisibilityObserver handler = (RecyclerVisibilityObserver) observer;
                // An empty keyword is passed, since history is what an empty field shows.
                if (handler.visible)
                    handler.recyclerView.updateResults("", snapshot);
            }
        }
    }

    public final void saveHistory(String keyword, Tip tip) {
        // Without a tip the value is stored as "", which loadHistory reads back as a keyword-only
        // entry.
        if (tip == null) {
            EventRecord entry = new EventRecord(keyword, "");
            historyStore.insert(entry);
        } else {
            SearchHistoryDao dao = historyStore;
            if (ViewUtils.converter == null) {
                ViewUtils.converter = new Gson();
            }
            String json = ViewUtils.converter.toJson(tip);
            EventRecord entry = new EventRecord(keyword, json);
            dao.insert(entry);
        }
    }

}
