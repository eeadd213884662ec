package app.viewholder;

/**
 * Base of the app's typed holders. GenericHolder, the only subclass, is used nowhere in the tree,
 * so nothing is held or read through it.
 */
public class HolderBase {
    public static class Typed<V> {
    }
}
