/*
 * Releases the given MediaCodec when run, but only when shouldRelease is true and the codec is
 * non-null; otherwise running does nothing.
 */
package app.camera;

import android.media.MediaCodec;

public final class CodecReleaseRunnable implements Runnable {

    public final MediaCodec codec;
    public final boolean shouldRelease;

    public CodecReleaseRunnable(final boolean shouldRelease, final MediaCodec codec) {
        super();
        this.shouldRelease = shouldRelease;
        this.codec = codec;
    }

    @Override
    public final void run() {
        if (shouldRelease && codec != null) {
            codec.release();
        }
    }
}
