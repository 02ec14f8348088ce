/*
 * Stand-in for RxHttp's RxHttpFormParam (com.github.liujingxing.rxhttp:rxhttp): collects params
 * (add, addAll) and headers (addHeader) and turns into an Observable (asClass, asParser). Params go
 * form-encoded in a POST body, or in the query of a GET (RxHttpNoBodyParam).
 * The request runs on Schedulers.io() when the Observable is subscribed; the result and any error
 * are delivered on the main thread, because the app's callbacks touch views even when their
 * lifecycle converter does not switch threads.
 */
package rxhttp.wrapper.param;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import rxhttp.wrapper.parse.Parser;
import rxhttp.wrapper.parse.SimpleParser;

public class RxHttpFormParam {
    private final String url;
    private final boolean post;
    private final List<String[]> params = new ArrayList<>();
    private final List<String[]> headers = new ArrayList<>();

    protected RxHttpFormParam(String url, boolean post) {
        this.url = url;
        this.post = post;
    }

    /** A null value is sent as "". */
    public RxHttpFormParam add(String key, Object value) {
        params.add(new String[] {key, value == null ? "" : String.valueOf(value)});
        return this;
    }

    public RxHttpFormParam addHeader(String key, String value) {
        headers.add(new String[] {key, value});
        return this;
    }

    public RxHttpFormParam addAll(Map<String, ?> map) {
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            add(entry.getKey(), entry.getValue());
        }
        return this;
    }

    /** The JSON body parsed into type. */
    public <T> Observable<T> asClass(Class<T> type) {
        return asParser(new SimpleParser<T>(type));
    }

    public <T> Observable<T> asParser(Parser<T> parser) {
        return new CallObservable<>(this, parser).observeOn(AndroidSchedulers.mainThread());
    }

    /** Built when the request runs (on the io thread), so a bad URL or header becomes onError. */
    Request buildRequest() {
        HttpUrl httpUrl = resolve(url);
        Request.Builder builder = new Request.Builder();
        if (post) {
            FormBody.Builder form = new FormBody.Builder();
            for (String[] p : params) {
                form.add(p[0], p[1]);
            }
            builder.url(httpUrl).post(form.build());
        } else {
            HttpUrl.Builder query = httpUrl.newBuilder();
            for (String[] p : params) {
                query.addQueryParameter(p[0], p[1]);
            }
            builder.url(query.build()).get();
        }
        for (String[] h : headers) {
            builder.addHeader(h[0], h[1]);
        }
        return builder.build();
    }

    String describe() {
        StringBuilder sb = new StringBuilder(post ? "POST " : "GET ").append(url);
        for (String[] p : params) {
            sb.append(' ').append(p[0]).append('=').append(p[1]);
        }
        return sb.toString();
    }

    private static HttpUrl resolve(String url) {
        String lower = url.toLowerCase(Locale.ROOT);
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            return HttpUrl.get(url);
        }
        HttpUrl resolved = HttpUrl.get(RxHttp.getDomain()).resolve(url);
        if (resolved == null) {
            throw new IllegalArgumentException("Cannot resolve " + url + " against " + RxHttp.getDomain());
        }
        return resolved;
    }
}
