/* Stand-in for RxLife under its obfuscated name h (com.github.liujingxing.rxlife:rxlife-rxjava3): c = as. */
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.ObservableConverter;

public final class h_2 {
    private h_2() {
    }

    /** as(owner). */
    public static <T> ObservableConverter<T, ObservableLife<T>> c(LifecycleOwner owner) {
        return f_2.c(owner);
    }
}
