/* Stand-in for RxJava 3's Observable under its obfuscated name l (io.reactivex.rxjava3:rxjava); i = fromArray. */
package io.reactivex.rxjava3.core;

public abstract class l<T> extends Observable<T> {
    /** fromArray. */
    @SafeVarargs
    public static <T> Observable<T> i(T... items) {
        return fromArray(items);
    }
}
