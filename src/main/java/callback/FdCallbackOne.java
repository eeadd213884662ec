package callback;

/**
 * One of the callback types WebBridge combines; the tree declares no member of it.
 */
public interface FdCallbackOne {
}
