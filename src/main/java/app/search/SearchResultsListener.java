package app.search;

/**
 * Receives the history and tip groups a search input produces; the result list's visibility
 * observer is the one that shows them.
 */
public interface SearchResultsListener {
}
