package app.search;

/**
 * The search panel's two modes; each page reports one as its own state.
 */
public enum PageMode {
    NARROW, EXPAND
}
