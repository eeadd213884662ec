package ui;

import androidx.fragment.app.Fragment;

import app.search.SearchEngineCallback;

/**
 * A fragment whose layout holds a SearchEngine. The engine's listener is built on it: the search
 * shows its progress on the fragment's activity.
 */
public abstract class SearchFragment extends Fragment {

    /** The engine's listener of a SearchFragment; the search controller reaches the fragment here. */
    public abstract static class ProgressCallback implements SearchEngineCallback {
        public final Fragment fragment;

        protected ProgressCallback(Fragment fragment) {
            this.fragment = fragment;
        }
    }
}
