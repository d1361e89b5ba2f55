/*
 * Sends a String as the request body unchanged: its characters are encoded as UTF-8 and labeled
 * application/json. The caller is responsible for passing text that is already JSON, since nothing
 * here checks or escapes it.
 */
package app.miteren.cn.converter.text;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;

import retrofit2.Converter;

public class StringRequestBodyConverter implements Converter<String, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset CHARSET = Charset.forName("UTF-8");

    @Override
    public RequestBody convert(String value) throws IOException {
        return convertToBody(value);
    }

    StringRequestBodyConverter() {
    }

    public RequestBody convertToBody(String value) throws IOException {
        Buffer buffer = new Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), CHARSET);
        writer.write(value);
        // Closing flushes the encoder into the buffer; if this step were dropped, the body could
        // be short or empty.
        writer.close();
        // The buffer is drained into an immutable byte string, so the body has a known length and
        // can be replayed.
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }
}
