/*
 * Ties the search field to its text watcher and suggestion provider; the watcher gets this
 * controller back and uses its provider when the text changes.
 */
package app.search;

import android.widget.EditText;

import androidx.annotation.NonNull;

public final class SearchInputController implements InputChangeListener {

    public final EditText input;

    public final SearchInputWatcher watcher;

    public final SearchTipProvider suggestions;

    public SearchInputController(@NonNull EditText input) {
        this.input = input;
        this.watcher = new SearchInputWatcher(this);
        this.suggestions = new SearchTipProvider(input);
    }
}
