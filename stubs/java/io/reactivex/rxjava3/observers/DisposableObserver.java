/* Stand-in for RxJava 3's DisposableObserver (io.reactivex.rxjava3:rxjava). */
package io.reactivex.rxjava3.observers;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Unlike RxJava, calls no onStart() and silently accepts a repeated onSubscribe.
 */
public abstract class DisposableObserver<T> implements Observer<T>, Disposable {
    private volatile Disposable upstream;
    private volatile boolean disposed;

    @Override
    public final void onSubscribe(Disposable d) {
        upstream = d;
        if (disposed) {
            d.dispose();
        }
    }

    @Override
    public final void dispose() {
        disposed = true;
        Disposable u = upstream;
        if (u != null) {
            u.dispose();
        }
    }

    @Override
    public final boolean isDisposed() {
        return disposed;
    }
}
