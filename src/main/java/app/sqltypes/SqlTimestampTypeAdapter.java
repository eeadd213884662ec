/*
 * Gson adapter for java.sql.Timestamp that delegates to the adapter the same Gson instance uses
 * for java.util.Date. read takes the parsed Date and wraps its millisecond value in a Timestamp.
 * write hands the Timestamp to that adapter unchanged. The JSON form of timestamps therefore
 * follows whatever Date adapter that Gson has.
 */
package app.sqltypes;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

public final class SqlTimestampTypeAdapter extends TypeAdapter {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public final <T> TypeAdapter<T> create(Gson jsonConverter, TypeToken<T> typeToken) {
            if (typeToken.getRawType() == Timestamp.class) {
                // The delegate is fetched from the same Gson on each create call, so a Date
                // adapter registered there also governs Timestamp.
                TypeAdapter dateAdapter = jsonConverter.getAdapter(Date.class);
                return (TypeAdapter<T>) new SqlTimestampTypeAdapter(dateAdapter);
            }
            return null;
        }
    };
    public final TypeAdapter<Date> dateAdapter;

    public SqlTimestampTypeAdapter(TypeAdapter dateAdapter) {
        this.dateAdapter = dateAdapter;
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        Date date = this.dateAdapter.read(reader);
        // A null from the delegate stays null. Otherwise only whole milliseconds from getTime
        // carry over.
        return date != null ? new Timestamp(date.getTime()) : null;
    }

    @Override
    public final void write(JsonWriter writer, Object obj) throws IOException {
        Timestamp timestamp = (Timestamp) obj;
        // Timestamp extends java.util.Date, so it goes straight to the Date adapter, and nulls are
        // left to that adapter.
        this.dateAdapter.write(writer, timestamp);
    }
}
