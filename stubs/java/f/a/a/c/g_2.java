/* Stand-in for RxJava 3's Consumer under its obfuscated name f.a.a.c.g (io.reactivex.rxjava3:rxjava). */
package f.a.a.c;

import io.reactivex.rxjava3.functions.Consumer;

@FunctionalInterface
public interface g_2<T> extends Consumer<T> {
}
