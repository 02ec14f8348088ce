/*
 * Stand-in for RxHttp's SimpleParser under its obfuscated name d (com.github.liujingxing.rxhttp:rxhttp):
 * subclassed as `object : d_2<Model>() {}`, which fixes the type it parses into.
 */
package rxhttp.wrapper.parse;

public class d_2<T> extends SimpleParser<T> {
    protected d_2() {
        super();
    }
}
