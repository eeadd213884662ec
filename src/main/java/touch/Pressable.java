package touch;

/**
 * Something that shows a pressed state while a touch is held on it.
 */
public interface Pressable {
    void setPressed(boolean pressed);
}
