/*
 * Stand-in for RxHttp's SimpleParser (com.github.liujingxing.rxhttp:rxhttp): parses the whole JSON
 * body into T with Gson. T comes from the constructor, or, for a subclass made with the no-argument
 * constructor, from the type argument of its generic superclass. A non-2xx status or an empty body
 * is an IOException.
 */
package rxhttp.wrapper.parse;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

import okhttp3.Response;
import okhttp3.ResponseBody;
import rxhttp.wrapper.utils.GsonUtil;

public class SimpleParser<T> implements Parser<T> {
    private final Type type;

    protected SimpleParser() {
        type = typeArgument(getClass());
    }

    public SimpleParser(Type type) {
        this.type = type;
    }

    @Override
    public T onParse(Response response) throws IOException {
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code() + " " + response.message() + " for "
                    + response.request().url());
        }
        ResponseBody body = response.body();
        String text = body == null ? "" : body.string();
        T value = GsonUtil.fromJson(text, type);
        if (value == null) {
            throw new IOException("Empty response body for " + response.request().url());
        }
        return value;
    }

    private static Type typeArgument(Class<?> cls) {
        for (Class<?> c = cls; c != null && c != SimpleParser.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (!(arg instanceof TypeVariable)) {
                    return arg;
                }
            }
        }
        throw new IllegalStateException("Missing type parameter in " + cls.getName());
    }
}
