/* Stand-in for RxJava 3's ObservableConverter (io.reactivex.rxjava3:rxjava): turns an Observable into R (used by to()). */
package io.reactivex.rxjava3.core;

@FunctionalInterface
public interface ObservableConverter<T, R> {
    R apply(Observable<T> upstream);
}
