/*
 * Stand-in for RxJava 3's ObservableOnSubscribe as the obfuscated Observable.b(..) takes it: its
 * lambda receives the emitter as n<T>. The code only passes lambdas, so this name is our own.
 */
package io.reactivex.rxjava3.core;

@FunctionalInterface
public interface o<T> {
    void subscribe(n<T> emitter) throws Throwable;
}
