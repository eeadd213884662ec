package search;

import app.search.KeyDispatcher;

/** The expanded search panel as its owner sees it: it gets the key events first. */
public interface SearchPanelCallback extends KeyDispatcher {
}
