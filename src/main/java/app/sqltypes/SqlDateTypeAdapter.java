/*
 * Gson adapter that converts java.sql.Date to and from JSON text in the pattern MMM d, yyyy. read
 * parses the string with that pattern and keeps only the resulting millisecond instant. write
 * formats with the same pattern, so the time of day is lost on a round trip. FACTORY returns a new
 * adapter only when the raw type is exactly java.sql.Date, and null otherwise so that Gson keeps
 * looking.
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
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class SqlDateTypeAdapter extends TypeAdapter {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public final <T> TypeAdapter<T> create(Gson jsonConverter, TypeToken<T> typeToken) {
            if (typeToken.getRawType() == Date.class) {
                return (TypeAdapter<T>) new SqlDateTypeAdapter();
            }
            return null;
        }
    };
    /**
     * SimpleDateFormat keeps mutable state, so every parse and format below runs inside
     * synchronized(this). No locale or time zone is given, so the defaults decide month names and
     * the instant produced.
     */
    public final SimpleDateFormat format = new SimpleDateFormat("MMM d, yyyy");

    @Override
    public final Object read(JsonReader reader) throws IOException {
        Date date;
        // 9 marks a null token
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        // Any non-null token is read as a string and handed to the pattern, so text that does not
        // fit the pattern fails below.
        String text = reader.nextString();
        try {
            synchronized (this) {
                date = new Date(this.format.parse(text).getTime());
            }
            return date;
        } catch (ParseException e) {
            // A parse failure becomes a JsonSyntaxException that names the input text and the path
            // of the value just read.
            StringBuilder message = util.StringUtil.builder("Failed parsing '", text, "' as SQL Date; at path ");
            message.append(reader.getPreviousPath());
            throw new JsonSyntaxException(message.toString(), e);
        }
    }

    @Override
    public final void write(JsonWriter writer, Object obj) throws IOException {
        String format;
        Date date = (Date) obj;
        // A null date writes JSON null, the inverse of read's handling of a null token.
        if (date == null) {
            writer.nullValue();
            return;
        }
        synchronized (this) {
            format = this.format.format(date);
        }
        writer.value(format);
    }
}
