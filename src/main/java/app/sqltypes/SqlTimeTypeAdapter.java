package app.sqltypes;

import ba.h_2;
import ba.r_2;
import ba.w_2;
import ba.x_2;

import java.io.IOException;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class SqlTimeTypeAdapter extends w_2 {
    public static final x_2 FACTORY = new x_2() {
        @Override
        public final <T> w_2<T> a(h_2 jsonConverter, ia.a_2<T> typeToken) {
            if (typeToken.a == Time.class) {
                return (w_2<T>) new SqlTimeTypeAdapter();
            }
            return null;
        }
    };
    /**
     * This is a 12-hour clock with an AM/PM marker, e.g. "02:05:09 PM"; the marker text follows
     * the default locale.
     */
    public final SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss a");

    @Override
    public final Object a(ja.a_2 reader) {
        // 9 marks a null token
        if (reader.v0() == 9) {
            reader.r0();
            return null;
        }
        String text = reader.t0();
        try {
            Time time;
            // The shared SimpleDateFormat is not thread-safe, so parse and format both lock on
            // this adapter.
            synchronized (this) {
                // The text holds no date, so the date fields take the formatter's defaults.
                Date parsed = this.format.parse(text);
                time = new Time(parsed.getTime());
            }
            return time;
        } catch (ParseException e) {
            StringBuilder message = androidx.activity.result.d_2.d("Failed parsing '", text, "' as SQL Time; at path ");
            message.append(reader.P());
            // Wraps the parse failure with the text and the reader's path.
            throw new r_2(message.toString(), e);
        }
    }

    @Override
    public final void b(ja.b_2 writer, Object obj) throws IOException {
        String format;
        Time time = (Time) obj;
        if (time == null) {
            writer.O();
            return;
        }
        synchronized (this) {
            format = this.format.format(time);
        }
        writer.g0(format);
    }
}
