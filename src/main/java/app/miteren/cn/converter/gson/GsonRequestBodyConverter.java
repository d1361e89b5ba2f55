/*
 * Turns a value into a JSON request body. The adapter comes from GsonConverterFactory and writes
 * the value through a JsonWriter into an in-memory buffer. The bytes are then wrapped with the
 * media type application/json and charset UTF-8.
 */
package app.miteren.cn.converter.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;

import retrofit2.Converter;

public class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset CHARSET = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    @Override
    public RequestBody convert(T value) throws IOException {
        return convertToBody(value);
    }

    GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    public RequestBody convertToBody(T value) throws IOException {
        Buffer buffer = new Buffer();
        // Characters are encoded as UTF-8 on their way into the okio buffer, which matches the
        // charset in MEDIA_TYPE.
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), CHARSET);
        // Going through gson.newJsonWriter applies this Gson instance's writer settings, such as
        // null serialization and HTML escaping.
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing flushes the writer chain; without it, characters still held in the writers would
        // be missing from the buffer when its bytes are read.
        jsonWriter.close();
        // readByteString drains the buffer, and the body is fixed-length bytes that can be sent
        // more than once.
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }
}
