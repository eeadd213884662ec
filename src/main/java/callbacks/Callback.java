package callbacks;

/**
 * An action run later without arguments (DispatchRunnable's default kind).
 */
public interface Callback {
    void invoke();
}
