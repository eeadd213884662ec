package app.anr;

import android.content.Context;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class CipherCodec extends CodecStage {

	public InnerCipher cipher = new InnerCipher();
	
	public CipherCodec(CipherConfig CipherConfig) {
		super(2, CipherConfig);
	}

	/**
	 * The upload chain builds it with the context as well; the context is not needed here.
	 */
	public CipherCodec(Context context, CipherConfig next) {
		this(next);
	}

	/**
	 * The data goes straight through InnerCipher.process. The same cipher instance is reused for
	 * every call.
	 */
	@Override
	public final byte[] process(byte[] data)
			throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		byte[] result = cipher.process(data);
		return result;
	}

}
