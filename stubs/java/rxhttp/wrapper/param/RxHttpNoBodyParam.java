/* Part of the RxHttp stand-in: the request RxHttp.get makes (com.github.liujingxing.rxhttp:rxhttp); its params go in the query. */
package rxhttp.wrapper.param;

public class RxHttpNoBodyParam extends RxHttpFormParam {
    RxHttpNoBodyParam(String url) {
        super(url, false);
    }
}
