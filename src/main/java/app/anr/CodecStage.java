package app.anr;

/**
 * One stage of the AMap SDK's byte codec chains (compress, frame, encrypt): a stage is built on the
 * stage it wraps, and encrypt runs the wrapped stages first, then this stage's own (process).
 * The first constructor argument is kept as the subclasses pass it; nothing reads it.
 */
public abstract class CodecStage {
    public final int kind;
    /** The wrapped stage (or a value that is not a stage, such as 0, when there is none). */
    public final Object next;

    public CodecStage(int kind, Object next) {
        this.kind = kind;
        this.next = next;
    }

    /** This stage's own transform. */
    public abstract byte[] process(byte[] data) throws java.security.InvalidKeyException, java.security.NoSuchAlgorithmException,
            javax.crypto.BadPaddingException, javax.crypto.IllegalBlockSizeException, javax.crypto.NoSuchPaddingException;

    /** Collects a chunk for stages that gather data before process; the others ignore it. */
    public void collect(byte[] data) {
    }

    /** Runs data through the wrapped stages, innermost first, and then through this one. */
    public byte[] encrypt(byte[] data) throws java.security.InvalidKeyException, java.security.NoSuchAlgorithmException,
            javax.crypto.BadPaddingException, javax.crypto.IllegalBlockSizeException, javax.crypto.NoSuchPaddingException {
        byte[] input = next instanceof CodecStage ? ((CodecStage) next).encrypt(data) : data;
        return process(input);
    }
}
