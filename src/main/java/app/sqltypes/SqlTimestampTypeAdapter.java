package app.sqltypes;

import ba.h_2;
import ba.w_2;
import ba.x_2;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.sql.Timestamp;
import java.util.Date;

public final class SqlTimestampTypeAdapter extends w_2 {
    public static final x_2 FACTORY = new x_2() {
        @Override
        public final <T> w_2<T> a(h_2 jsonConverter, ia.a_2<T> typeToken) {
            if (typeToken.a == Timestamp.class) {
                // Reuses the converter's adapter for java.util.Date, so timestamps share its wire
                // format.
                w_2 dateAdapter = jsonConverter.d(new ia.a_2<>(Date.class));
                return (w_2<T>) new SqlTimestampTypeAdapter(dateAdapter);
            }
            return null;
        }
    };
    public final w_2<Date> dateAdapter;

    public SqlTimestampTypeAdapter(w_2 dateAdapter) {
        this.dateAdapter = dateAdapter;
    }

    @Override
    public final Object a(ja.a_2 reader) throws MalformedURLException, UnknownHostException {
        // A null input gives null; only the milliseconds from getTime survive the conversion.
        Date date = this.dateAdapter.a(reader);
        return date != null ? new Timestamp(date.getTime()) : null;
    }

    @Override
    public final void b(ja.b_2 writer, Object obj) throws IOException {
        Timestamp timestamp = (Timestamp) obj;
        // The timestamp is written as a plain Date through the shared adapter.
        this.dateAdapter.b(writer, timestamp);
    }
}
