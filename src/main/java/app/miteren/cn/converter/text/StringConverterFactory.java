/*
 * Converts bodies to and from raw text for any type it is asked about, and never returns null.
 * Because it claims every type, it must be registered after any type-specific factory; in
 * RetrofitClients it follows the Gson factory, which leaves it only String bodies.
 */
package app.miteren.cn.converter.text;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class StringConverterFactory extends Converter.Factory {
    public static StringConverterFactory create() {
        return new StringConverterFactory();
    }

    /**
     * The private constructor makes create() the only way to get an instance.
     */
    private StringConverterFactory() {
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The type is ignored; this converter always produces a String, so only String-returning
        // methods should reach it.
        return new StringResponseBodyConverter();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return new StringRequestBodyConverter();
    }
}
