package app.anr;

/**
 * Bytes read from or written to the SDK's upload cache, with the payload type they belong to.
 */
public final class EncryptedPayload {
    public final byte[] data;
    public final int payloadType;

    public EncryptedPayload(byte[] data, int payloadType) {
        this.data = data;
        this.payloadType = payloadType;
    }
}
