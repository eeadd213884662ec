package app.anr;

import com.amap.api.col._3nl.sc_2;

/**
 * A codec stage a BufferCodec can be built on.
 */
public abstract class EncoderConfig extends sc_2 {
    public EncoderConfig(int kind, Object next) {
        super(kind, next);
    }
}
