/*
 * Exposes a current timestamp, rotation and state, and accepts a callback for encoder state
 * changes.
 */
package app.camera;

import impl.SourceState;
import video.FrameEncoder;

public interface FrameSource
{
    long getTimestamp();

    int getRotation();

    SourceState getState();

    void setCallback(final FrameEncoder.StateCallback callback);
}
