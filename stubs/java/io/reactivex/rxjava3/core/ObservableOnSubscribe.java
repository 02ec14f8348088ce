/* Stand-in for RxJava 3's ObservableOnSubscribe (io.reactivex.rxjava3:rxjava): the body of Observable.create. */
package io.reactivex.rxjava3.core;

@FunctionalInterface
public interface ObservableOnSubscribe<T> {
    void subscribe(ObservableEmitter<T> emitter) throws Throwable;
}
