/* Stand-in for RxJava 3's RxJavaPlugins (io.reactivex.rxjava3:rxjava): where errors nobody handles end up. */
package io.reactivex.rxjava3.plugins;

import android.util.Log;

public final class RxJavaPlugins {
    private RxJavaPlugins() {
    }

    /**
     * Errors without an onError handler, or arriving after the stream ended or was disposed.
     * The real one prints and rethrows on the current thread; this one only logs.
     */
    public static void onError(Throwable error) {
        Log.e("RxJava", "Unhandled or undeliverable error", error);
    }
}
