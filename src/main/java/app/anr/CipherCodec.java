package app.anr;

import com.amap.api.col._3nl.sc_2;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class CipherCodec extends sc_2 {

	public InnerCipher cipher = new InnerCipher();
	
	public CipherCodec(CipherConfig CipherConfig) {
		super(2, CipherConfig);
	}

	/**
	 * The data goes straight through InnerCipher.process. The same cipher instance is reused for
	 * every call.
	 */
	@Override
	public final byte[] b(byte[] data)
			throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		byte[] result = cipher.process(data);
		return result;
	}

}
