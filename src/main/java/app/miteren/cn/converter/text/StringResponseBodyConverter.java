/*
 * Returns the entire response body as one String, decoded by the body's charset, and closes the
 * body afterwards.
 */
package app.miteren.cn.converter.text;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class StringResponseBodyConverter implements Converter<ResponseBody, String> {
    @Override
    public String convert(ResponseBody value) throws IOException {
        return readString(value);
    }

    public String readString(ResponseBody value) throws IOException {
        try {
            // The whole body is read into memory, using the content-type charset and falling back
            // to UTF-8.
            return value.string();
        } finally {
            // The finally block ensures the body is released even if reading fails.
            value.close();
        }
    }
}
