/* Stand-in for RxLife's RxLife (com.github.liujingxing.rxlife:rxlife-rxjava3): c = as, d = asOnMain. */
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.ObservableConverter;

public final class RxLife {
    private RxLife() {
    }

    /** as(owner). */
    public static <T> ObservableConverter<T, ObservableLife<T>> c(LifecycleOwner owner) {
        return f_2.c(owner);
    }

    /** asOnMain(owner). */
    public static <T> ObservableConverter<T, ObservableLife<T>> d(LifecycleOwner owner) {
        return f_2.d(owner);
    }
}
