package impl;

/**
 * The state a frame source reports.
 */
public interface SourceState {
}
