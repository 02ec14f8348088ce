/* Stand-in for RxJava 3's Consumer (io.reactivex.rxjava3:rxjava): a callback taking one value. */
package io.reactivex.rxjava3.functions;

@FunctionalInterface
public interface Consumer<T> {
    void accept(T t) throws Throwable;
}
