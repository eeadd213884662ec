package app.anr;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Collects every chunk passed to collect. process returns everything collected so far, ignores its
 * argument and starts a fresh buffer.
 */
public final class BufferCodec extends CodecStage {

	public ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	
	public BufferCodec(EncoderConfig encryptTransform) {
		super(2, encryptTransform);
	}

	@Override
	public final byte[] process(byte[] signature) {
		byte[] result = buffer.toByteArray();
		try {
			buffer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		buffer = new ByteArrayOutputStream();
		return result;
	}

	@Override
	public final void collect(byte[] data) {
		try {
			buffer.write(data);
		} catch (Throwable th) {
			th.printStackTrace();
		}
	}
}
