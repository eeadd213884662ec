package r6;

/**
 * The data-transport Transformer under the name the app's merged class NaviHelper implements it
 * by: turns an event payload into the bytes that are sent.
 */
public interface e_2 {
    Object apply(Object value);
}
