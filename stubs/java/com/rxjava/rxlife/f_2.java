/*
 * Stand-in for RxLife under its obfuscated name f (com.github.liujingxing.rxlife:rxlife-rxjava3):
 * both the converter factory (c = as, d = asOnMain) and the ObservableLife type every converter
 * here produces, so the code's casts to ObservableLife, d_2 and f_2 all hold.
 */
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableConverter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

public class f_2<T> extends d_2<T> {
    f_2(Observable<T> upstream, LifecycleOwner owner, boolean onMain) {
        super(upstream, owner, onMain);
    }

    /** as(owner): bound to the owner, no thread switch. */
    public static <T> ObservableConverter<T, ObservableLife<T>> c(LifecycleOwner owner) {
        return upstream -> new f_2<>(upstream, owner, false);
    }

    /** asOnMain(owner): bound to the owner, delivered on the main thread. */
    public static <T> ObservableConverter<T, ObservableLife<T>> d(LifecycleOwner owner) {
        return upstream -> new f_2<>(upstream, owner, true);
    }

    /** subscribe(onNext, onError). */
    public final Disposable a(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return subscribe(onNext, onError);
    }
}
