/* Stand-in for RxHttp's GsonUtil (com.github.liujingxing.rxhttp:rxhttp): JSON to and from objects with Gson. */
package rxhttp.wrapper.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public final class GsonUtil {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private GsonUtil() {
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
