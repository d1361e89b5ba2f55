/*
 * Parses a response body into the target type with the Gson TypeAdapter chosen by
 * GsonConverterFactory, and closes the body whether or not parsing succeeds.
 */
package app.miteren.cn.converter.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    @Override
    public T convert(ResponseBody value) throws IOException {
        return readBody(value);
    }

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    public T readBody(ResponseBody value) throws IOException {
        // charStream decodes using the charset in the response's content type, falling back to
        // UTF-8 when none is given.
        JsonReader jsonReader = gson.newJsonReader(value.charStream());
        try {
            // Malformed JSON or a type mismatch surfaces as an exception from the adapter, and the
            // finally block still runs.
            return adapter.read(jsonReader);
        } finally {
            // Closing here releases the underlying connection even when read throws.
            value.close();
        }
    }
}
