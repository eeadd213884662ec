package app.sqltypes;

import ba.h_2;
import ba.r_2;
import ba.w_2;
import ba.x_2;

import java.io.IOException;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class SqlDateTypeAdapter extends w_2 {
    public static final x_2 FACTORY = new x_2() {
        @Override
        public final <T> w_2<T> a(h_2 jsonConverter, ia.a_2<T> typeToken) {
            if (typeToken.a == Date.class) {
                return (w_2<T>) new SqlDateTypeAdapter();
            }
            return null;
        }
    };
    /**
     * No locale is given, so month names follow the default locale at construction.
     */
    public final SimpleDateFormat format = new SimpleDateFormat("MMM d, yyyy");

    @Override
    public final Object a(ja.a_2 reader) {
        Date date;
        // 9 marks a null token
        if (reader.v0() == 9) {
            reader.r0();
            return null;
        }
        String text = reader.t0();
        try {
            // SimpleDateFormat is not thread-safe, so parsing and formatting both lock on this
            // adapter.
            synchronized (this) {
                // Only the millisecond instant is kept, wrapped as a java.sql.Date.
                date = new Date(this.format.parse(text).getTime());
            }
            return date;
        } catch (ParseException e) {
            StringBuilder message = androidx.activity.result.d_2.d("Failed parsing '", text, "' as SQL Date; at path ");
            message.append(reader.P());
            throw new r_2(message.toString(), e);
        }
    }

    @Override
    public final void b(ja.b_2 writer, Object obj) throws IOException {
        String format;
        Date date = (Date) obj;
        if (date == null) {
            writer.O();
            return;
        }
        synchronized (this) {
            format = this.format.format(date);
        }
        writer.g0(format);
    }
}
