package app.anr;

/**
 * Decides when an upload cache's pending entries are sent and how many bytes one pass may take.
 * Policies are chained: the chain allows a pass only when every policy in it does, and the byte
 * cap is the smallest of theirs.
 */
public abstract class CacheLimitPolicy {
    public final CacheLimitPolicy next;

    protected CacheLimitPolicy(CacheLimitPolicy next) {
        this.next = next;
    }

    /** Whether this policy alone allows a pass now. */
    protected abstract boolean allows();

    public final boolean isEnabled() {
        return allows() && (next == null || next.isEnabled());
    }

    /** Starts a pass. */
    public void reset() {
        if (next != null) {
            next.reset();
        }
    }

    /** Records that a pass sent byteCount bytes. */
    public void onWritten(int byteCount) {
        if (next != null) {
            next.onWritten(byteCount);
        }
    }

    /** The most bytes one pass may take; Integer.MAX_VALUE for no cap. */
    public int maxBytes() {
        return next == null ? Integer.MAX_VALUE : next.maxBytes();
    }
}
