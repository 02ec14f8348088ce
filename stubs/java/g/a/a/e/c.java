/*
 * Stand-in for RxJava 3's Consumer under its obfuscated name g.a.a.e.c (io.reactivex.rxjava3:rxjava),
 * whose method is named a; accept forwards to it so it works wherever a Consumer is taken.
 */
package g.a.a.e;

import io.reactivex.rxjava3.functions.Consumer;

@FunctionalInterface
public interface c<T> extends Consumer<T> {
    void a(T t) throws Throwable;

    @Override
    default void accept(T t) throws Throwable {
        a(t);
    }
}
