package com.valtatec.exo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * One entry of the recorder's {@code file_list}: {@code f} is the file path under the recorder's
 * HTTP root, {@code d} the length in seconds and {@code t} the recording time as
 * yyyyMMddHHmmss (or yyyyMMdd).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public final class MovieData {
    public String f;
    public String d;
    public String t;

    /**
     * The recording time in seconds since the epoch, so the comparator's int difference does not
     * overflow; 0 when {@code t} is missing or not a date.
     */
    public long getCreateTime() {
        if (t == null || t.length() < 8) {
            return 0;
        }
        String pattern = t.length() >= 14 ? "yyyyMMddHHmmss" : "yyyyMMdd";
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            return format.parse(t.substring(0, pattern.length())).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    public MovieItem converTo(MovieLoader.MovieScanTask task) {
        return new MovieItem(this);
    }
}
