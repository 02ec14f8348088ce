/* Stand-in for RxJava 3's Function (io.reactivex.rxjava3:rxjava): maps one value to another. */
package io.reactivex.rxjava3.functions;

@FunctionalInterface
public interface Function<T, R> {
    R apply(T t) throws Throwable;
}
