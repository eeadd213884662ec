package app.anr;

import com.amap.api.col._3nl.sc_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Collects every chunk passed to c. b returns everything collected so far, ignores its argument
 * and starts a fresh buffer.
 */
public final class BufferCodec extends sc_2 {

	public ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	
	public BufferCodec(EncoderConfig encryptTransform) {
		super(2, encryptTransform);
	}

	@Override
	public final byte[] b(byte[] signature) {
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
	public final void c(byte[] data) {
		try {
			buffer.write(data);
		} catch (Throwable th) {
			th.printStackTrace();
		}
	}
}
