/* Stand-in for RxJava 3's Consumer under its obfuscated name e.a.a.c.g (io.reactivex.rxjava3:rxjava). */
package e.a.a.c;

import io.reactivex.rxjava3.functions.Consumer;

@FunctionalInterface
public interface g<T> extends Consumer<T> {
}
