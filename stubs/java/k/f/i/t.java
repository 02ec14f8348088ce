/* Stand-in for RxHttp's RxHttpFormParam under its obfuscated name k.f.i.t (com.github.liujingxing.rxhttp:rxhttp). */
package k.f.i;

import io.reactivex.rxjava3.core.Observable;
import rxhttp.wrapper.param.u;

public class t extends u {
    t(String url, boolean post) {
        super(url, post);
    }

    /** add(key, value). */
    public t s(String key, Object value) {
        v(key, value);
        return this;
    }

    /** asClass(type). */
    public <T> Observable<T> b(Class<T> type) {
        return c(type);
    }
}
