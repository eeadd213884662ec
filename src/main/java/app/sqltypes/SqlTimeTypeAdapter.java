/*
 * Gson adapter that converts java.sql.Time to and from text in the pattern hh:mm:ss a, a 12-hour
 * clock with a marker. There are no date fields in the pattern, so only the time of day survives a
 * round trip. Parse and format share one SimpleDateFormat guarded by synchronized(this). FACTORY
 * supplies a new adapter only for the exact raw type java.sql.Time.
 */
package app.sqltypes;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class SqlTimeTypeAdapter extends TypeAdapter {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public final <T> TypeAdapter<T> create(Gson jsonConverter, TypeToken<T> typeToken) {
            if (typeToken.getRawType() == Time.class) {
                return (TypeAdapter<T>) new SqlTimeTypeAdapter();
            }
            return null;
        }
    };
    /**
     * Example: an hour of 13 formats as 01 followed by the afternoon marker. The default locale
     * decides the marker text and the default zone decides the instant.
     */
    public final SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss a");

    @Override
    public final Object read(JsonReader reader) throws IOException {
        // 9 marks a null token
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        // Non-null input is read as a string and must match the pattern exactly, or the catch
        // below turns the failure into a JsonSyntaxException.
        String text = reader.nextString();
        try {
            Time time;
            synchronized (this) {
                // The parsed java.util.Date is turned into a Time through its millisecond value;
                // nothing else is carried over.
                Date parsed = this.format.parse(text);
                time = new Time(parsed.getTime());
            }
            return time;
        } catch (ParseException e) {
            StringBuilder message = util.StringUtil.builder("Failed parsing '", text, "' as SQL Time; at path ");
            message.append(reader.getPreviousPath());
            throw new JsonSyntaxException(message.toString(), e);
        }
    }

    @Override
    public final void write(JsonWriter writer, Object obj) throws IOException {
        String format;
        Time time = (Time) obj;
        // A null Time writes JSON null, so read and write agree on nulls.
        if (time == null) {
            writer.nullValue();
            return;
        }
        synchronized (this) {
            format = this.format.format(time);
        }
        writer.value(format);
    }
}
