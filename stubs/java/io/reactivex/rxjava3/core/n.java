/* Stand-in for RxJava 3's ObservableEmitter under its obfuscated name n (io.reactivex.rxjava3:rxjava). */
package io.reactivex.rxjava3.core;

public interface n<T> extends ObservableEmitter<T> {
}
