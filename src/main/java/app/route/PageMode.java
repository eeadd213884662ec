/*
 * The two states of a route page: editing and done.
 */
package app.route;

public enum PageMode {
    EDIT,
    DONE,
    ;
}
