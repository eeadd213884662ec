package app.anr;

/**
 * The codec of the statistics cache: records are stored as they are given.
 */
public final class RecordWriter extends CodecStage {
    public RecordWriter() {
        super(2, 0);
    }

    @Override
    public byte[] process(byte[] data) {
        return data;
    }
}
