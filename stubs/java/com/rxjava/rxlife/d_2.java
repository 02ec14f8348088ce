/* Stand-in for RxLife's ObservableLife under its obfuscated name d (com.github.liujingxing.rxlife:rxlife-rxjava3). */
package com.rxjava.rxlife;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

import androidx.lifecycle.LifecycleOwner;

public class d_2<T> extends ObservableLife<T> {
    d_2(Observable<T> upstream, LifecycleOwner owner, boolean onMain) {
        super(upstream, owner, onMain);
    }

    /** subscribe(observer). */
    public final void d(Observer<? super T> observer) {
        subscribe(observer);
    }
}
