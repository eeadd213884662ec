package app.anr;

import com.amap.api.col._3nl.sc_2;

/**
 * The codec of the statistics cache: records are stored as they are given.
 */
public final class RecordWriter extends sc_2 {
    public RecordWriter() {
        super(2, 0);
    }

    @Override
    public byte[] b(byte[] data) {
        return data;
    }
}
