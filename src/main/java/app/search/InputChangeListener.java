package app.search;

/**
 * The owner of a search input that its text watcher reports to (SearchInputController): empty
 * text shows the history, other text asks for input tips.
 */
public interface InputChangeListener {
}
