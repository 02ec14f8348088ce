/* Stand-in for RxJava 3's ObservableSource (io.reactivex.rxjava3:rxjava): anything an Observer can subscribe to. */
package io.reactivex.rxjava3.core;

public interface ObservableSource<T> {
    void subscribe(Observer<? super T> observer);
}
