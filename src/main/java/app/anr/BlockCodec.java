package app.anr;

import java.nio.ByteBuffer;

/**
 * Frames the data as one block: its length (4 bytes, big-endian), then its bytes, so that blocks
 * stored one after another can be told apart.
 */
public final class BlockCodec extends CipherConfig {
    public BlockCodec(CodecStage next) {
        super(2, next);
    }

    @Override
    public byte[] process(byte[] data) {
        return ByteBuffer.allocate(4 + data.length).putInt(data.length).put(data).array();
    }
}
