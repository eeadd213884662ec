package app.anr;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

/**
 * The innermost cipher stage of the SDK's cache chains: AES with a key made for this process (the
 * SDK's own key is not in the tree), so only this process can read back what it wrote.
 */
public final class InnerCipher extends CryptoKey {
    private static SecretKey sessionKey;

    public InnerCipher() {
        super(2, 0);
    }

    private static synchronized SecretKey key() throws NoSuchAlgorithmException {
        if (sessionKey == null) {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(128);
            sessionKey = generator.generateKey();
        }
        return sessionKey;
    }

    /** Runs data through AES/ECB/PKCS5Padding with the session key in the given Cipher mode. */
    private static byte[] run(int mode, byte[] data) throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, key());
        return cipher.doFinal(data);
    }

    @Override
    public byte[] process(byte[] data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        return run(Cipher.ENCRYPT_MODE, data);
    }

    public static byte[] decrypt(byte[] data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        return run(Cipher.DECRYPT_MODE, data);
    }
}
