package calbevex;

/**
 * Told when a car status refresh has ended, whatever its outcome, so the refresh spinner can stop.
 */
public interface RefreshCallback {
    void finishRefresh();
}
