package app.anr;

/**
 * A statistics record queued for upload, stored as its bytes.
 */
public interface UploadRecord {
    byte[] toBytes();
}
