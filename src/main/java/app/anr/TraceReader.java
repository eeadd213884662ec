package app.anr;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * Reads the ANR traces file line by line in the given text encoding.
 */
public final class TraceReader extends BufferedReader {
    public TraceReader(InputStream in, String encoding) throws UnsupportedEncodingException {
        super(new InputStreamReader(in, encoding));
    }
}
