/* Stand-in for RxJava 3's Disposable (io.reactivex.rxjava3:rxjava): cancels a subscription. */
package io.reactivex.rxjava3.disposables;

public interface Disposable {
    void dispose();

    boolean isDisposed();
}
